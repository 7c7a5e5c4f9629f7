/*
 * Keeps one shared login listener in a lazily created singleton; callers set it through
 * setListener and can require it with checkListener.
 */
package com.cyvaza.libs.framework;

import syvelio.mage.exceptions.MageRuntimeException;

import com.cyvaza.libs.framework.listener.ActivityCallback;

/**
 * 功能描述:登陆状态管理器
 */

public class LoginManager {


    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private ActivityCallback listener;

    public ActivityCallback getListener() {
        return listener;
    }

    public LoginManager setListener(ActivityCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Throws MageRuntimeException when no listener has been set, so callers fail at once.
     */
    public void checkListener() {
        if (listener == null) {
            throw new MageRuntimeException("需要设置登录监听器");
        }
    }
}
