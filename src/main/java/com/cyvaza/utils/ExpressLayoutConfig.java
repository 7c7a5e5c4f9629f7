package com.cyvaza.utils;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * 当前登录用户的资料（含授权 token 与 secret）
 */
public class ExpressLayoutConfig {

    private static UserInfo userInfo;

    public static UserInfo getUserInfo() {
        return userInfo;
    }
}
