package com.cyvaza.live.jyui.Interact.matchgroup.fragment.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the host's match group list: the head row (the group's member and online counts, its id
 * and kind) or a member row (the member's place in the group and the user).
 */
public class MatchGroupItem {

    private HeadInfo headInfo;
    private Info info = new Info();
    private User user;

    public HeadInfo getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(HeadInfo headInfo) {
        this.headInfo = headInfo;
    }

    public Info getInfo() {
        return info;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class HeadInfo {
        private int total;
        private int online;
        private int groupId;
        private int groupType;

        public HeadInfo(int total, int online, int groupId, int groupType) {
            this.total = total;
            this.online = online;
            this.groupId = groupId;
            this.groupType = groupType;
        }

        public int getTotal() {
            return total;
        }

        public int getOnline() {
            return online;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }
    }

    /** The member's place in the group (the list's cursor). */
    public static class Info {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class User {
        private String userId;
        private String nickname;
        private String avatarUrl;
        private int followState;
        private final Region regionInfo = new Region();
        private final List<Flag> flags = new ArrayList<>();
        private final RealName realNameInfo = new RealName();

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /** 1: the host follows the member. */
        public int getFollowState() {
            return followState;
        }

        public void setFollowState(int followState) {
            this.followState = followState;
        }

        public Region getRegionInfo() {
            return regionInfo;
        }

        public List<Flag> getFlags() {
            return flags;
        }

        public RealName getRealNameInfo() {
            return realNameInfo;
        }
    }

    public static class Region {
        private String name = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** A badge of the member (type 100 a wide one) and its picture. */
    public static class Flag {
        private final int type;
        private final String url;

        public Flag(int type, String url) {
            this.type = type;
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    /** 1: the member's real name is verified. */
    public static class RealName {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
