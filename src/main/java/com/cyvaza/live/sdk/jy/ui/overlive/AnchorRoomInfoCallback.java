package com.cyvaza.live.sdk.jy.ui.overlive;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * The anchor's closed room: its audience at most, its subscribers, its live time and fate value.
 */
class AnchorRoomInfoCallback extends ResponseCallback {

    private final JYLiveAnchorOverLiveActivity activity;

    AnchorRoomInfoCallback(JYLiveAnchorOverLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        if (data == null || activity.isFinishing()) {
            return;
        }
        activity.watcherCountText.setText(data.optString("maxAudienceCount", "0"));
        activity.subscriberCountText.setText(data.optString("subscriberCount", "0"));
        activity.durationText.setText(data.optString("liveTime", "00:00:00"));
        activity.fateValueText.setText(data.optString("yfScore", "0"));
    }

    @Override
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
        activity.toast(msg, android.widget.Toast.LENGTH_SHORT);
    }
}
