/*
 * Fragment-bound holder for the chat top strip advert that names its layout through LAYOUT_ID and
 * keeps fields for the image, title, subtitle and corner tag views. Its hooks bind nothing, and
 * taps on the item reach the click handler through the base holder.
 */
package com.cyvaza.live.sdk.ui.advert.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;

/**
 * 功能：聊天界面导流广告条
 */

public class LiveUIMsgTopHolderForFragment extends LiveUIAdvertViewHolderForFragment<Fragment, LiveUIAdvert> {

    public static final int LAYOUT_ID = R.layout.live_ui_advert_msg_top;

    // 广告图
    private ImageView ivAd;

    // 广告主标题
    private TextView tvAdTitle;

    // 广告副标题
    private TextView tvAdSubtitle;

    // 广告角标
    private TextView tvAdFlag;

    public LiveUIMsgTopHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void findViews() {

    }
}
