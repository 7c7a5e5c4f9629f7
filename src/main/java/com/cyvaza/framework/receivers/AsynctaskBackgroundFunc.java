package com.cyvaza.framework.receivers;

import android.content.Intent;

import com.cyvaza.framework.beans.BroadcastResultBean;

import rx.functions.Func1;

/**
 * The background step of an {@link AsynctaskBroadcastReceiver}: a result carrying the intent's
 * action, filled by the receiver.
 */
class AsynctaskBackgroundFunc implements Func1<Intent, BroadcastResultBean> {

    private final AsynctaskBroadcastReceiver receiver;

    AsynctaskBackgroundFunc(AsynctaskBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public BroadcastResultBean call(Intent intent) {
        BroadcastResultBean bean = new BroadcastResultBean();
        bean.action = intent.getAction();
        return receiver.handleInBackground(bean, bean.action, intent);
    }
}
