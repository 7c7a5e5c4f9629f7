/*
 * Activity-bound holder for the chat top strip advert that names its layout through LAYOUT_ID; it
 * binds nothing itself and relies on the base holder to forward taps on the item to the click
 * handler.
 */
package com.cyvaza.live.sdk.ui.advert.viewholders;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;

/**
 * 功能：聊天界面导流广告条
 */

public class LiveUIMsgTopHolderForActivity extends LiveUIAdvertViewHolderForActivity<AppCompatActivity, LiveUIAdvert> {

    public static final int LAYOUT_ID = R.layout.live_ui_advert_msg_top;

    public LiveUIMsgTopHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void findViews() {

    }
}
