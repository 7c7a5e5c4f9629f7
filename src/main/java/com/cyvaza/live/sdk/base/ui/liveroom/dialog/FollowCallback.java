package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import android.widget.Toast;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * A follow from the visit card: the card shows the user followed, or the refusal.
 */
class FollowCallback extends ResponseCallback {

    final LiveRoomVisitCardDialog dialog;

    FollowCallback(LiveRoomVisitCardDialog dialog) {
        this.dialog = dialog;
    }

    /** What the card shows once the request is taken. */
    boolean followedAfter() {
        return true;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        dialog.setFollowed(followedAfter());
    }

    @Override
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
        if (dialog.fragment != null) {
            Toast.makeText(dialog.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
