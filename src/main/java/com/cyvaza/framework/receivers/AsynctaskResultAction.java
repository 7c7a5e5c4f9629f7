package com.cyvaza.framework.receivers;

import com.cyvaza.framework.beans.BroadcastResultBean;

import rx.functions.Action1;

/**
 * The main-thread step of an {@link AsynctaskBroadcastReceiver}: the prepared result goes to the
 * receiver.
 */
class AsynctaskResultAction implements Action1<BroadcastResultBean> {

    private final AsynctaskBroadcastReceiver receiver;

    AsynctaskResultAction(AsynctaskBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void call(BroadcastResultBean bean) {
        receiver.handleResult(bean);
    }
}
