package com.cyvaza.live.sdk.base.ui.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * The host of a {@link LiveBannerPresenter}: hears its buttons (index 0 the left, 1 the right).
 */
public interface BannerClickListener {

    Context getContext();

    /** The presenter calls this one; a host that names the click onBannerViewClick is called from here. */
    default void onBannerClick(View v, int index) {
        onBannerViewClick(v, index);
    }

    /** The same click under the name the rank list screen gives it. */
    default void onBannerViewClick(View v, int index) {
    }
}
