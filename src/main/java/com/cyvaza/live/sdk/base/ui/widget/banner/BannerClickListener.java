package com.cyvaza.live.sdk.base.ui.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * The host of a {@link LiveBannerPresenter}: hears its buttons (index 0 the left, 1 the right).
 */
public interface BannerClickListener {

    Context getContext();

    void onBannerViewClick(View v, int index);
}
