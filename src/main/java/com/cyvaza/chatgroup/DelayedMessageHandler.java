package com.cyvaza.chatgroup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/** A held-back join whose interceptor the backend asked to show after a delay: shown now. */
class DelayedMessageHandler extends Handler {

    private final ChatGroupListActivity activity;

    DelayedMessageHandler(ChatGroupListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof JSONObject && !activity.isFinishing()) {
            activity.onJoinIntercepted((JSONObject) msg.obj);
        }
    }
}
