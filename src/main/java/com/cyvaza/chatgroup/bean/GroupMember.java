package com.cyvaza.chatgroup.bean;

import java.io.Serializable;

/** A member of a group. */
public class GroupMember implements Serializable {
    public long uid;
    public String nickname;
    public String avatarUrl;
    public boolean highlighted;
}
