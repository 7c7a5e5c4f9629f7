package com.cyvaza.lib.profile.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

/**
 * 资料页列表项：板块类型（即列表的 view type）、板块标题和资料所属的用户
 */
public class InfoItem {

    private int type;

    private String title;

    private JYFUser user;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The type under the name MyInfoFragment uses. */
    public int getItemType() {
        return type;
    }

    public void setItemType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JYFUser getUser() {
        return user;
    }

    public void setUser(JYFUser user) {
        this.user = user;
    }

    /** The user under the name the other-info holders use. */
    public JYFUser getUserInfo() {
        return user;
    }
}
