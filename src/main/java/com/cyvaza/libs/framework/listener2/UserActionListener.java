package com.cyvaza.libs.framework.listener2;

import com.cyvaza.libs.framework.beans.JYFUser;

/**
 * The result carries the user from the response, the current user and the list position.
 */
public interface UserActionListener {

    /**
     * 用户操作请求结果返回
     * @param type 操作类型
     */
    void onUserAction(int type, JYFUser responeUser, JYFUser curUser, int position);

    /**
     * 发送异常
     * @param errorMessage 异常信息
     */
    void onMessage(String errorMessage);

    /** A link the action answers to open; none by default. */
    default void onOpenUrl(String url) {
    }
}
