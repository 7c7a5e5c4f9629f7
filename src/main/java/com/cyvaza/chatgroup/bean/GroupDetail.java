package com.cyvaza.chatgroup.bean;

import java.util.List;

/** A group's detail: its description, member count and members. */
public class GroupDetail {
    public String description;
    public int memberCount;
    public List<GroupMember> members;
}
