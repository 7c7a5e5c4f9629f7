/*
 * Carries a user together with a count and two lists, one of ids and one of names, as a plain bean
 * with no logic. The lists start empty rather than null, but the setters accept any list. The
 * count is not tied to the size of either list.
 */
package com.cyvaza.lib.profile.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.util.ArrayList;
import java.util.List;

public class ProfileExtra {

    // 用户信息
    private JYFUser user;

    // 数量
    private int count;

    private List<Integer> ids = new ArrayList<>();

    // 名字
    private List<String> names = new ArrayList<>();

    public JYFUser getUser() {
        return user;
    }

    public void setUser(JYFUser user) {
        this.user = user;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
