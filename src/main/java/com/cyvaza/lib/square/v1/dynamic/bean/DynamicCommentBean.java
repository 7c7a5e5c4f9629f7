package com.cyvaza.lib.square.v1.dynamic.bean;

import java.io.Serializable;

public class DynamicCommentBean implements Serializable {

    /**
     * DynamicDataBean.removeComment calls equals on id, so a comment held in a list needs a
     * non-null id.
     */
    public String id;

    public String parentId;

    public String content = "";

    public String replyToName = "";

    public String replyToId;

    public String avatar = "";

    public String time = "";

    public String nickname = "";

    public boolean liked;

    public String extra = "";

    public int level = -1;

}
