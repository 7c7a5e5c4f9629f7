package com.cyvaza.live.im.bean;

/**
 * The IM group that the live IM manager is in: the IM event page shows its id.
 */
public class GroupInfo {
    public String groupId;

    public GroupInfo(String groupId) {
        this.groupId = groupId;
    }
}
