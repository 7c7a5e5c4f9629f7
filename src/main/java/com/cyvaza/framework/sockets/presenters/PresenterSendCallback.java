package com.cyvaza.framework.sockets.presenters;

import com.cyvaza.framework.sendqueue.callback.SendCallback;
import com.cyvaza.framework.sockets.beans.SendNioData;

/**
 * A presenter's send outcomes: data whose policy is SEND_RETRY is sent again after a failure until
 * its retry limit is reached; a failure with no connection tells the presenter so.
 */
class PresenterSendCallback implements SendCallback<SendNioData> {

    private final BaseSocketPresenter presenter;

    PresenterSendCallback(BaseSocketPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendSuccess(SendNioData data) {
    }

    @Override
    public void onSendFail(SendNioData data) {
        if (!presenter.isConnected()) {
            presenter.onNoConnection();
            return;
        }
        if (data.failPolicy == SendNioData.SendFailPolicy.SEND_RETRY && !data.isRetryLimitReached()) {
            presenter.send(data);
        }
    }
}
