package com.cyvaza.search.beans;

/** The asker's own info, shown in the search tab's header. */
public class UserInfoBean {
    public long uid;
    public String nickname = "";
    public String avatarUrl = "";
    public String sex = "";
}
