/*
 * Fragment-bound advert holder tied to the gif advert layout through LAYOUT_ID; taps reach the
 * click handler through the base holder.
 */
package com.cyvaza.live.sdk.ui.advert.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;

/**
 * 功能：动画广告单元
 */

public class LiveUIGifViewHolderForFragment extends LiveUIAdvertViewHolderForFragment<Fragment, LiveUIAdvert> {

    public static final int LAYOUT_ID = R.layout.live_ui_advert_view_gif;

    public LiveUIGifViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * No data is bound, so the item shows only what its layout defines.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void findViews() {

    }
}
