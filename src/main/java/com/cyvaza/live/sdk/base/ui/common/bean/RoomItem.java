package com.cyvaza.live.sdk.base.ui.common.bean;

import com.cyvaza.live.protocol.model.LiveTag;
import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One room of a live list: the room live now with its host (the matchmaker), its guest on the mic,
 * the users waiting, its kind (0 friends, 1 private friends) and tag. The HN lists' rows read it;
 * the list answers give it as {@link #parse}.
 */
public class RoomItem {

    private LiveRoom liveRoom = new LiveRoom();

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    /** Fills the item from one room of a list answer: roomId, roomType, desc, host, guest, others, tag. */
    public void parse(JSONObject room) {
        liveRoom.roomId = room.optString("roomId");
        liveRoom.roomType = room.optInt("roomType");
        liveRoom.description = room.optString("desc");
        liveRoom.hostUser = user(room.optJSONObject("host"));
        liveRoom.guestUser = user(room.optJSONObject("guest"));
        JSONArray others = room.optJSONArray("others");
        for (int i = 0; others != null && i < others.length(); i++) {
            liveRoom.otherUsers.add(user(others.optJSONObject(i)));
        }
        liveRoom.roomTag.setTagId(room.optString("tagId"));
    }

    static LiveUser user(JSONObject json) {
        LiveUser user = new LiveUser();
        if (json != null) {
            user.instanceFromLiveEvent(json);
            user.setAddress(json.optString("address"));
        }
        return user;
    }

    /** The room live now. */
    public static class LiveRoom {
        String roomId;
        int roomType;
        String description;
        LiveUser hostUser = new LiveUser();
        LiveUser guestUser = new LiveUser();
        final List<LiveUser> otherUsers = new ArrayList<>();
        final LiveTag roomTag = new LiveTag();

        public String getRoomId() {
            return roomId;
        }

        public int getRoomType() {
            return roomType;
        }

        public String getDescription() {
            return description;
        }

        public LiveUser getHostUser() {
            return hostUser;
        }

        public LiveUser getGuestUser() {
            return guestUser;
        }

        public List<LiveUser> getOtherUsers() {
            return otherUsers;
        }

        public LiveTag getRoomTag() {
            return roomTag;
        }
    }
}
