package com.cyvaza.live.sdk.jy.ui.overlive;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * The closed room's anchor is followed: the follow button shows it; a refusal is shown.
 */
class FollowCallback extends ResponseCallback {

    private final JYLiveViewerOverLiveActivity activity;

    FollowCallback(JYLiveViewerOverLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        activity.setFollowState(true);
    }

    @Override
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
        activity.toast(msg, android.widget.Toast.LENGTH_SHORT);
    }
}
