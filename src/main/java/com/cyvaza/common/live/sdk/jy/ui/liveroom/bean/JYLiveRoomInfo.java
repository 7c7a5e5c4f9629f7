package com.cyvaza.common.live.sdk.jy.ui.liveroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A live room as the room lists and the advert beans carry it.
 */
public class JYLiveRoomInfo implements Serializable {

    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private Room room;
    private JYLiveUser anchor;
    private final List<JYLiveUser> userList = new ArrayList<>();

    /** The room's own data (null when the "info" object had none). */
    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /** The room's anchor (null when the "info" object named none). */
    public JYLiveUser getAnchor() {
        return anchor;
    }

    public void setAnchor(JYLiveUser anchor) {
        this.anchor = anchor;
    }

    /** The room's guests on screen, in order. */
    public List<JYLiveUser> getUserList() {
        return userList;
    }

    /** The guests on screen (getUserList), under the name the v1 live row calls. */
    public List<JYLiveUser> getMicUsers() {
        return getUserList();
    }

    /** A room as the lists show it: title, cover, audience and whether it is a chat room. */
    public static class Room implements Serializable {
        private final String roomId;
        private final String title;
        private final String coverUrl;
        private final int audienceCount;
        private final boolean chatMode;

        public Room(String roomId, String title, String coverUrl, int audienceCount, boolean chatMode) {
            this.roomId = roomId;
            this.title = title;
            this.coverUrl = coverUrl;
            this.audienceCount = audienceCount;
            this.chatMode = chatMode;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getAudienceCount() {
            return audienceCount;
        }

        public boolean isChatMode() {
            return chatMode;
        }

        /** getCoverUrl and isChatMode, under the names the v1 live row calls. */
        public String getCover() {
            return getCoverUrl();
        }

        public boolean isChatRoom() {
            return isChatMode();
        }
    }
}
