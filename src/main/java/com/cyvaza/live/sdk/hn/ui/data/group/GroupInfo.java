package com.cyvaza.live.sdk.hn.ui.data.group;

import org.json.JSONObject;

/**
 * A group the HN room offers to join: its id, name, city, avatar and member count.
 */
public class GroupInfo {

    private String groupId;
    private String name;
    private String city;
    private String avatarUrl;
    private int memberCount;

    /** Reads "groupId", "name", "city", "avatar" and "memberCount" of a group's JSON. */
    public static GroupInfo fromJson(JSONObject json) {
        GroupInfo info = new GroupInfo();
        info.groupId = json.optString("groupId");
        info.name = json.optString("name");
        info.city = json.optString("city");
        info.avatarUrl = json.optString("avatar");
        info.memberCount = json.optInt("memberCount");
        return info;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
