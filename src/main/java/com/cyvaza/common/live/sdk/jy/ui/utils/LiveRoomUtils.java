package com.cyvaza.common.live.sdk.jy.ui.utils;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser;

import org.json.JSONArray;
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
        room.setRoom(new JYLiveRoomInfo.Room(room.getRoomId(), JsonUtil.getString("title", info),
                JsonUtil.getString("cover", info), JsonUtil.getInt("audience", info), JsonUtil.getInt("chat_mode", info) == 1));
        JSONObject anchor = info.optJSONObject("anchor");
        if (anchor != null) {
            room.setAnchor(parseUser(anchor));
        }
        JSONArray users = info.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            room.getUserList().add(parseUser(users.optJSONObject(i)));
        }
        return room;
    }

    private static JYLiveUser parseUser(JSONObject user) {
        return new JYLiveUser(JsonUtil.getString("uid", user), JsonUtil.getString("nickname", user),
                JsonUtil.getString("avatar", user), JsonUtil.getString("desc", user));
    }

    /** parseLiveRoomData, under the name the v1 moment list calls. */
    public static JYLiveRoomInfo parseLiveRoom(JSONObject info) {
        return parseLiveRoomData(info);
    }
}
