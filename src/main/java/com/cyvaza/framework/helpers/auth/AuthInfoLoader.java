package com.cyvaza.framework.helpers.auth;

import com.cyvaza.framework.callback.DataLoadListener;

/**
 * 取一个用户的认证状态：{@link com.cyvaza.framework.request.userinfo.AuthInfoLoader} 在投票个人页用的名字
 */
public class AuthInfoLoader extends com.cyvaza.framework.request.userinfo.AuthInfoLoader {

    public AuthInfoLoader(DataLoadListener listener) {
        super(listener);
    }
}
