package com.cyvaza.live.sdk.base.ui.liveroom.presenter;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.player.controller.LiveRoomController;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one room page: enters (and switches) rooms, plays the room's stream through the config's
 * controller, keeps the online user list, and leaves on back, on a closed room, on being put out
 * or on a force offline.
 */
public class LiveRoomPresenter {

    /** The room being shown (with what the backend tells of it once entered). */
    public static class RoomInfo {
        private final String roomId;
        private final int roomType;
        private String title;
        private LiveUser anchor;
        private int audienceCount;
        private String chatRoomId;

        public RoomInfo(String roomId, int roomType) {
            this.roomId = roomId;
            this.roomType = roomType;
        }

        public String getRoomId() {
            return roomId;
        }

        public int getRoomType() {
            return roomType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public LiveUser getAnchor() {
            return anchor;
        }

        public void setAnchor(LiveUser anchor) {
            this.anchor = anchor;
        }

        public int getAudienceCount() {
            return audienceCount;
        }

        public void setAudienceCount(int audienceCount) {
            this.audienceCount = audienceCount;
        }

        /** The IM group of the room's chat. */
        public String getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }
    }

    protected final LiveRoomConfig config;
    private RoomInfo roomInfo;
    private boolean roomSwitchLocked;
    private boolean left;
    private final List<LiveUser> onlineUsers = new ArrayList<>();
    private final LinkMicPresenter linkMicPresenter = new LinkMicPresenter();

    public LiveRoomPresenter(LiveRoomConfig config) {
        this.config = config;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** The room shown, under the name the room's panels read it by. */
    public RoomInfo getLiveRoom() {
        return roomInfo;
    }

    /** The room page that hosts this presenter (its requests are bound to it). */
    public LiveRoomConfig getRoomHost() {
        return config;
    }

    public String getChatRoomId() {
        return roomInfo == null ? null : roomInfo.getRoomId();
    }

    public boolean isRoomSwitchLocked() {
        return roomSwitchLocked;
    }

    /** Whether the room was left (closed, put out, back, force offline). */
    public boolean isRoomEnded() {
        return left;
    }

    public LinkMicPresenter getLinkMicPresenter() {
        return linkMicPresenter;
    }

    public boolean isOnMic(String userId) {
        return linkMicPresenter.isOnMic(userId);
    }

    public boolean isInMicQueue(String userId) {
        return linkMicPresenter.isInMicQueue(userId);
    }

    public List<LiveUser> getOnlineUsers() {
        return onlineUsers;
    }

    /** Enters the room: the room's look, its stream (the intent's stream url), then join completed. */
    public void initRoom(String roomId, int roomType) {
        roomInfo = new RoomInfo(roomId, roomType);
        left = false;
        onlineUsers.clear();
        linkMicPresenter.clear();
        config.setRoomBackground(true);
        LiveRoomController controller = config.getController();
        if (controller != null) {
            controller.play(config.getPushStreamUrl());
        }
        config.onJoinCompleted();
    }

    /** Leaves the room shown and enters another; with lock set, no other switch is taken meanwhile. */
    public void switchRoom(String roomId, boolean lock) {
        roomSwitchLocked = lock;
        if (config.getController() != null) {
            config.getController().release();
        }
        initRoom(roomId, roomInfo == null ? config.getRoomType() : roomInfo.getRoomType());
    }

    public void restartPlay() {
        if (config.getController() != null) {
            config.getController().replay();
        }
    }

    /** Users entering are added (once each); a closed room or being put out of this room leaves it. */
    public void handleUserListMessage(ProtocolMessage message) {
        boolean thisRoom = roomInfo != null && roomInfo.getRoomId() != null && roomInfo.getRoomId().equals(message.getRoomId());
        if (message.getType() == ProtocolMessage.TYPE_ROOM_DELETED && thisRoom) {
            config.showMessage("直播已结束", 1);
            leaveRoom();
        } else if (message.getType() == ProtocolMessage.TYPE_KICKED_OUT && thisRoom) {
            config.showMessage("您已被移出直播间", 1);
            leaveRoom();
        } else if (message.getType() == ProtocolMessage.TYPE_USER_LIST) {
            for (LiveUser user : message.getUsers()) {
                removeUser(user.getUserId());
                onlineUsers.add(user);
            }
        }
    }

    private void removeUser(String userId) {
        for (int i = onlineUsers.size() - 1; i >= 0; i--) {
            if (onlineUsers.get(i).getUserId() != null && onlineUsers.get(i).getUserId().equals(userId)) {
                onlineUsers.remove(i);
            }
        }
    }

    public void onBackPressed() {
        leaveRoom();
    }

    public void onForceOffline() {
        config.showMessage("您的账号已在其他设备登录", 1);
        leaveRoom();
    }

    /** Stops the stream, then the page's leave and destroy hooks (once). */
    public void leaveRoom() {
        if (left) {
            return;
        }
        left = true;
        if (config.getController() != null) {
            config.getController().release();
        }
        config.onLeaveCompleted();
        config.onDestroyCompleted();
    }

    public void release() {
        if (config.getController() != null) {
            config.getController().release();
        }
        onlineUsers.clear();
    }
}
