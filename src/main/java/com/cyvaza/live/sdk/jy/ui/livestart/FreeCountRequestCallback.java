package com.cyvaza.live.sdk.jy.ui.livestart;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/** The user's free starts: the answer's text under the start button. */
class FreeCountRequestCallback extends ResponseCallback {

    private final JYLiveStartActivity activity;

    FreeCountRequestCallback(JYLiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        if (data != null) {
            activity.handleTextDetail(data);
        }
    }

    @Override
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
        activity.onFreeCountFailed(msg);
    }
}
