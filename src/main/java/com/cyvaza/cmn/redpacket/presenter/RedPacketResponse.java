package com.cyvaza.cmn.redpacket.presenter;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * A red packet request's answer: a server refusal (retcode not 1) or a failed transfer is one
 * failure with its code, message and the whole answer (null for a failed transfer).
 */
abstract class RedPacketResponse extends ResponseCallback {

    abstract void onFailed(int code, String msg, JSONObject json);

    @Override
    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
        onFailed(errCode, msg, jsonObject);
    }

    @Override
    public void onFailure(syvelio.mage.network.result.DownloadResult result) {
        onFailed(-1, "网络不给力，请稍后再试", null);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showFailure(String msg) {
    }
}
