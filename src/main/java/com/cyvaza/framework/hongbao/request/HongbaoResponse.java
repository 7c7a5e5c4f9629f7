package com.cyvaza.framework.hongbao.request;

import com.cyvaza.framework.hongbao.callback.ProgressCallback;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * The answer of a hongbao request: the loading dialog is up while it runs; a network or server
 * failure is one error message for the page.
 */
abstract class HongbaoResponse extends ResponseCallback {

    private final ProgressCallback progress;

    HongbaoResponse(ProgressCallback progress) {
        this.progress = progress;
    }

    public abstract void onError(String error);

    @Override
    public void onRequestStart() {
        if (progress != null) {
            progress.needShowProgress();
        }
    }

    @Override
    public void onRequestFinish() {
        if (progress != null) {
            progress.needDismissProgress();
        }
    }

    @Override
    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
        onError(msg);
    }

    @Override
    public void showToast(String msg) {
        onError(msg);
    }

    @Override
    public void showError(String msg) {
        onError(msg);
    }

    @Override
    public void showFailure(String msg) {
        onError(msg);
    }
}
