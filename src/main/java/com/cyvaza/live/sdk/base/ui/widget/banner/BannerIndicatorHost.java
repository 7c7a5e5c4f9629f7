package com.cyvaza.live.sdk.base.ui.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * The page that holds a {@link LiveBannerIndicatorPresenter}: gives it a context and hears its
 * elements' clicks (the view and the presenter's element constant).
 */
public interface BannerIndicatorHost {

    Context getContext();

    void onElementClick(View v, int element);
}
