package com.cyvaza.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.live.protocol.im.message.CustomMessage;

import java.lang.ref.WeakReference;

/**
 * A page's receiver of the live room's custom IM messages (local broadcast
 * "com.cyvaza.live.im.msg_custom"), registered while the page is resumed: each message is offered
 * to the page.
 */
class ActionReceiver extends BroadcastReceiver {

    static final String ACTION_MSG_CUSTOM = "com.cyvaza.live.im.msg_custom";

    private final WeakReference<JY_Activity> page;

    ActionReceiver(JY_Activity page) {
        this.page = new WeakReference<>(page);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JY_Activity activity = page.get();
        if (activity == null || activity.isDestroyed || intent == null
                || !ACTION_MSG_CUSTOM.equals(intent.getAction())) {
            return;
        }
        activity.canHandleMessage(new CustomMessage());
    }
}
