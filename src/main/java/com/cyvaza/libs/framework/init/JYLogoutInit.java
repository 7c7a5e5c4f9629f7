package com.cyvaza.libs.framework.init;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;

/**
 * 登出：清空用户信息、游客token与 mage_token_store
 */
public class JYLogoutInit {

    public void logout(Context context) {
        LoginCache.clearLoginInfo();
    }
}
