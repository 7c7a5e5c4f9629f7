package com.cyvaza.common.live.sdk.base.ui.http;

import syvelio.mage.net.callback.ResponseHandler;
import syvelio.mage.net.callback.StringResponseCallback;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.network.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to an {@link ApiRequest}: onRequestStart and onRequestFinish around it,
 * onRequestSuccess with the answer's data (retcode 1), onLogicFail with the code and message of a
 * refusal, and onRequestError with the request layer's code ({@link ResponseHandler#ERROR_NETWORK}
 * no connection, {@link ResponseHandler#ERROR_REQUEST} an HTTP error; any other code, such as
 * {@link #ERROR_DATA} for an answer that is no JSON, another failure).
 */
public abstract class ApiCallback extends StringResponseCallback {

    public static final int ERROR_DATA = -10002;

    ApiRequest apiRequest;

    public void onRequestStart(ApiRequest request) {
        onStart(request);
    }

    /** {@link #onRequestStart} under the name the guard presenters use. */
    public void onStart(ApiRequest request) {
    }

    public void onRequestFinish() {
    }

    public void onRequestSuccess(ApiRequest request, JSONObject data) {
        onSuccess(request, data);
    }

    /** {@link #onRequestSuccess} under the name the guard presenters use. */
    public void onSuccess(ApiRequest request, JSONObject data) {
    }

    public void onLogicFail(int errorCode, String errorMsg) {
        onFailure(errorCode, errorMsg);
    }

    public void onRequestError(int errCode, String errMsg) {
        onError(errCode, errMsg);
    }

    /** A refusal or a failed request, under the name the guard presenters use. */
    public void onError(int code, String errorMessage) {
    }

    public void onRefreshTokenFailed(int code, String msg) {
    }

    public void onTimeOut() {
    }

    /** The HTTP status of the answer (0 before one). */
    public int getResponseCode() {
        DownloadResult request = getRequest();
        return request == null ? 0 : request.getHttpCode();
    }

    /** A whole answer with retcode 1: its data (an empty object when it has none). */
    protected void onAnswer(int code, String msg, JSONObject data, JSONObject answer) {
        onRequestSuccess(apiRequest, data);
    }

    /** A whole answer with another retcode. */
    protected void onRefusal(int code, String msg, JSONObject answer) {
        onLogicFail(code, msg);
    }

    @Override
    public void onStart(BaseRequest request) {
        onRequestStart(apiRequest);
    }

    @Override
    public void onFinish() {
        onRequestFinish();
    }

    @Override
    public void handleResponse(DownloadResult task, String result) {
        JSONObject answer;
        try {
            answer = new JSONObject(result);
        } catch (JSONException e) {
            handleError(ERROR_DATA, "Json异常");
            return;
        }
        int code = answer.has("retcode") ? answer.optInt("retcode") : answer.optInt("retCode");
        String msg = answer.optString("msg");
        JSONObject data = answer.optJSONObject("data");
        if (code == 1) {
            onAnswer(code, msg, data == null ? new JSONObject() : data, answer);
        } else {
            onRefusal(code, msg, answer);
        }
    }

    @Override
    public void handleError(int code, String msg) {
        onRequestError(code, msg);
    }

    /** A refusal (its code and message), under the name the sign-in presenter uses; by default {@link #onError}. */
    public void onFailure(int code, String message) {
        onError(code, message);
    }

    /** The order source that the page's pay layers carry; nothing here by default. */
    public void onOrderSource(String orderSource) {
    }
}
