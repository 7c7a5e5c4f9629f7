package com.cyvaza.lib.square.v1.dynamic.listener;

import com.cyvaza.libs.framework.beans.JYFUser;

import org.json.JSONObject;

/*
 * 访问用户主页回调
 */

public interface DynamicActionListener {

    /*
     * 访问用户主页
     */
    void onUserAction(String source, JYFUser user);

    /*
     * 重新加载某条动态
     */
    void onDynamicAction(String action, String did, JSONObject json);
}
