package com.cyvaza.libs.im.bean;

/**
 * Who a chat room is opened with, as the screens that open one fill it in; ChatRoomLauncher hands
 * it to the chat room as the extras it reads.
 */
public class ChatJumpParams {

    private String userId;
    private String platform;
    private String userName;
    private String userAvatar;
    private boolean fromOtherInfo;
    private boolean fromGiftList;
    /** True when the chat comes from a drift bottle ("im_from_source_drift"). */
    private boolean friend;
    private boolean enabled = true;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId(long userId) {
        this.userId = String.valueOf(userId);
    }

    public void setUid(String uid) {
        setUserId(uid);
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickname(String nickname) {
        setUserName(nickname);
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setAvatar(String avatar) {
        setUserAvatar(avatar);
    }

    public void setAvatarUrl(String avatarUrl) {
        setUserAvatar(avatarUrl);
    }

    public boolean isFromOtherInfo() {
        return fromOtherInfo;
    }

    public void setFromOtherInfo(boolean fromOtherInfo) {
        this.fromOtherInfo = fromOtherInfo;
    }

    public boolean isFromGiftList() {
        return fromGiftList;
    }

    public void setFromGiftList(boolean fromGiftList) {
        this.fromGiftList = fromGiftList;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
