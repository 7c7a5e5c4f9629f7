package com.cyvaza.live.sdk.base.ui.liveroom.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

import org.json.JSONObject;

/**
 * Sends a complaint about a user of a live room (hylive/api/room/complain, named by us): the user,
 * the room's anchor, the kind (1 advert fraud ... 5 other) and the room.
 */
public class LiveRoomComplainPresenter {

    /** Told whether the complaint was taken, with the backend's message. */
    public interface ComplainListener {
        void onComplainResult(boolean success, String msg);
    }

    private final Fragment fragment;

    public LiveRoomComplainPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void submitComplain(String uid, String anchorUid, String type, String roomId, final ComplainListener listener) {
        HttpClient.create("hylive/api/room/complain").bind(fragment).setRequestDesc("直播间举报")
                .addParam("uid", uid).addParam("anchor_uid", anchorUid)
                .addParam("type", type).addParam("room_id", roomId)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        listener.onComplainResult(true, msg);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        listener.onComplainResult(false, msg);
                    }
                });
    }
}
