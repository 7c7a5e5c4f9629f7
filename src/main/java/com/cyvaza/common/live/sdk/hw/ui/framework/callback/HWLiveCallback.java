package com.cyvaza.common.live.sdk.hw.ui.framework.callback;

import syvelio.mage.net.callback.ResponseHandler;
import syvelio.mage.net.request.DownloadResult;

import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;

import org.json.JSONObject;

/**
 * The HW live pages' answer to a request: onRequestStart with the request, onSuccess with the
 * answer's data and the whole answer (retcode 1), onLogicError for a refusal, and one hook for each
 * failure of the request itself: no connection (onBadNetwork), an HTTP error (onReceiveHttpError),
 * an answer that is no JSON (onReceiveDataError) and any other (onReceiveUnknownError).
 */
public abstract class HWLiveCallback extends ApiCallback {

    public void onRequestStart(DownloadResult request) {
    }

    public void onSuccess(int code, String message, JSONObject data, JSONObject extObj) {
    }

    public void onLogicError(int errorCode, String errorMsg, JSONObject data) {
    }

    public void onBadNetwork(String error) {
    }

    public void onReceiveHttpError(String error) {
    }

    public void onReceiveUnknownError(String error) {
    }

    public void onReceiveDataError(String errorMsg) {
    }

    @Override
    public void onRequestStart(ApiRequest request) {
        onRequestStart(getRequest());
    }

    @Override
    protected void onAnswer(int code, String msg, JSONObject data, JSONObject answer) {
        onSuccess(code, msg, data, answer);
    }

    @Override
    protected void onRefusal(int code, String msg, JSONObject answer) {
        onLogicError(code, msg, answer);
    }

    @Override
    public void onRequestError(int errCode, String errMsg) {
        if (ResponseHandler.ERROR_NETWORK == errCode) {
            onBadNetwork("无法连接到网络");
        } else if (ResponseHandler.ERROR_REQUEST == errCode) {
            onReceiveHttpError("请求出错了");
        } else if (ERROR_DATA == errCode) {
            onReceiveDataError("Json异常");
        } else {
            onReceiveUnknownError("未知错误");
        }
    }
}
