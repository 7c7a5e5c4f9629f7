package com.cyvaza.wish.presenter;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * The answer of a wish request: the loading dialog is up while it runs; a refusal is the
 * server's message ({@link #onRefused}), a network or server failure an error message.
 */
abstract class WishResponse extends ResponseCallback {

    private final WishDataView view;

    WishResponse(WishDataView view) {
        this.view = view;
    }

    /** The server refused (retcode other than 1): its message, as an error unless overridden. */
    void onRefused(String msg, JSONObject response) {
        view.showErrorToast(msg);
    }

    @Override
    public void onRequestStart() {
        view.needShowProgress();
    }

    @Override
    public void onRequestFinish() {
        view.needDismissProgress();
    }

    @Override
    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
        onRefused(msg, jsonObject);
    }

    @Override
    public void showToast(String msg) {
        view.showErrorToast(msg);
    }

    @Override
    public void showError(String msg) {
        view.showErrorToast(msg);
    }

    @Override
    public void showFailure(String msg) {
        view.showErrorToast(msg);
    }
}
