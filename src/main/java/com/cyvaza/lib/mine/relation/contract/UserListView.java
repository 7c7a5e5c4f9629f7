/*
 * View contract for a list of JYFUser items: shows the users, a failure message, or an empty
 * state.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.util.List;

/**
 * 用户列表View
 */
public interface UserListView {

    /**
     * 显示用户列表
     */
    void showUsers(List<JYFUser> users);

    /**
     * 显示错误提示
     */
    void showFailure(String msg);

    void showEmpty();

}
