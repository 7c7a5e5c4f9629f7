package com.cyvaza.live.sdk.base.ui.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.live.protocol.im.message.CustomMessage;

import java.lang.ref.WeakReference;

/**
 * Hands the IM channel's custom messages ("content": the message's JSON) to the screen in front.
 */
class CustomMessageReceiver extends BroadcastReceiver {

    private final WeakReference<BaseActivity> page;

    CustomMessageReceiver(BaseActivity page) {
        this.page = new WeakReference<>(page);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseActivity activity = page.get();
        if (activity == null || intent == null) {
            return;
        }
        activity.onCustomMessage(new CustomMessage(intent.getStringExtra("content")));
    }
}
