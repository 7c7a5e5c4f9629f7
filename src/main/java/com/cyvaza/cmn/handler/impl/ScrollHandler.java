package com.cyvaza.cmn.handler.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvaza.cmn.handler.callback.MessageCallback;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands each message on to its callback while the activity lives; it
 * holds both weakly, so a delayed message does not keep a closed screen.
 */
public class ScrollHandler extends Handler {

    private final WeakReference<Activity> activity;
    private final WeakReference<MessageCallback> callback;

    public ScrollHandler(Activity activity, MessageCallback callback) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity host = activity.get();
        MessageCallback target = callback.get();
        if (host == null || host.isFinishing() || target == null) {
            return;
        }
        target.handleMessage(msg);
    }
}
