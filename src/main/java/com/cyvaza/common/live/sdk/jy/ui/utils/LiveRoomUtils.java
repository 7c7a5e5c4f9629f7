package com.cyvaza.common.live.sdk.jy.ui.utils;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;

import org.json.JSONObject;

/**
 * Reads the live room that lists and adverts carry in their "info" object.
 */
public class LiveRoomUtils {

    /** The room of an "info" object, or null when there is none. */
    public static JYLiveRoomInfo parseLiveRoomData(JSONObject info) {
        if (info == null) {
            return null;
        }
        JYLiveRoomInfo room = new JYLiveRoomInfo();
        room.setRoomId(JsonUtil.getString("roomid", info));
        return room;
    }
}
