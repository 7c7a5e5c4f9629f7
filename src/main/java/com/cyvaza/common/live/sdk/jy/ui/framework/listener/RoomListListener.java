package com.cyvaza.common.live.sdk.jy.ui.framework.listener;

import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.common.live.sdk.jy.ui.utils.LiveRoomUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The answer to a room list request: onRoomListLoaded with the rooms of the data's "list" (each
 * read by {@link LiveRoomUtils#parseLiveRoomData}), onLoadFailed with the message of a refusal or
 * of a failed request.
 */
public abstract class RoomListListener extends ApiCallback {

    public abstract void onRoomListLoaded(ArrayList<JYLiveRoomInfo> rooms);

    public void onLoadFailed(String statusMsg) {
    }

    @Override
    public void onRequestSuccess(ApiRequest request, JSONObject data) {
        ArrayList<JYLiveRoomInfo> rooms = new ArrayList<>();
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JYLiveRoomInfo room = LiveRoomUtils.parseLiveRoomData(list.optJSONObject(i));
            if (room != null) {
                rooms.add(room);
            }
        }
        onRoomListLoaded(rooms);
    }

    @Override
    public void onLogicFail(int errorCode, String errorMsg) {
        onLoadFailed(errorMsg);
    }

    @Override
    public void onRequestError(int errCode, String errMsg) {
        onLoadFailed(errMsg);
    }
}
