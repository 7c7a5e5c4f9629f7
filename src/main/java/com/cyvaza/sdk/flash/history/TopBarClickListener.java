package com.cyvaza.sdk.flash.history;

import android.view.View;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.base.listener.ClickCallback;

import syvelio.mage.jump.builder.ActivityJumper;

/** The record page's title bar: the arrow closes the page, help opens the flash chat help page. */
public class TopBarClickListener extends ClickCallback {

    private final FCFlahChatRecordAcitivity activity;

    public TopBarClickListener(FCFlahChatRecordAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.common_left_arrow) {
            activity.finish();
        } else if (view.getId() == R.id.common_text_btn_right) {
            ActivityJumper.create("LSDK_WebBrowser")
                    .putString("url", "https://apph5.app.example/qchat/help?uid=" + LoginCache.getUserId())
                    .go(activity);
        }
    }
}
