package com.cyvaza.live.im.group;

/** An IM chat room group the start page creates or leaves: its id, and the name it is created with. */
public class GroupInfo extends com.cyvaza.live.im.bean.GroupInfo {

    public String groupName;

    public GroupInfo() {
        super(null);
    }
}
