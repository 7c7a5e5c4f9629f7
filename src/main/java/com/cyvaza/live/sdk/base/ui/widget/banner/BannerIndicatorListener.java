package com.cyvaza.live.sdk.base.ui.widget.banner;

import android.view.View;

/** Hears the clicks of a {@link LiveBannerIndicatorPresenter}'s elements after its host. */
public interface BannerIndicatorListener {

    void onElementClick(View v, int element);
}
