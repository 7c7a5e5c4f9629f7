package com.cyvaza.live.sdk.jy.ui.overlive;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONObject;

/**
 * The viewer's closed room: its anchor (name, avatar) and whether the viewer follows the anchor.
 */
class ViewerRoomInfoCallback extends ResponseCallback {

    private final JYLiveViewerOverLiveActivity activity;

    ViewerRoomInfoCallback(JYLiveViewerOverLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        JSONObject anchor = data == null ? null : data.optJSONObject("anchor");
        if (anchor == null || activity.isFinishing()) {
            return;
        }
        LiveUser user = new LiveUser();
        user.instanceFromLiveEvent(anchor);
        user.setRoomId(data.optString("roomId"));
        activity.anchorUser = user;
        activity.userId = user.getUserId();
        activity.anchorNickname.setText(user.getNickName());
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            Glide.with(activity).load(user.getAvatarUrl()).into(activity.anchorAvatar);
        }
        activity.setFollowState(anchor.optInt("isFollow") == 1);
    }

    @Override
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
        activity.toast(msg, android.widget.Toast.LENGTH_SHORT);
    }

    /** Last in every outcome, after userId is known where the answer carried it. */
    @Override
    public void onFinish() {
        super.onFinish();
        activity.billBoard.showActivityAdvertKey(activity, "live_1109_1", activity.userId);
    }
}
