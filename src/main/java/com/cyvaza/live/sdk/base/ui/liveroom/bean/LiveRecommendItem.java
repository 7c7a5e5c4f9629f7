package com.cyvaza.live.sdk.base.ui.liveroom.bean;

import com.cyvaza.live.protocol.model.LiveUser;

/**
 * A room recommended to the viewer: its room, anchor and how the anchor shows.
 */
public class LiveRecommendItem {

    public String roomId;
    public String userId;
    public String nickname;
    public String avatar;

    /** The anchor as a live user (its id, name, avatar and room). */
    public LiveUser getUser() {
        LiveUser user = new LiveUser();
        user.setUserId(userId);
        user.setNickName(nickname);
        user.setAvatarUrl(avatar);
        user.setRoomId(roomId);
        return user;
    }

    public String getUid() {
        return userId;
    }

    /** The room's anchor ({@link #getUser}), under the name the closed page's grid reads. */
    public LiveUser getAnchor() {
        return getUser();
    }

    public String getRoomId() {
        return roomId;
    }
}
