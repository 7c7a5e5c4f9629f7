/*
 * Before the normal refresh, overwrites the token store with the short and long tokens saved in
 * UserPrefs and blanks the "tokenL" preference, so the inherited start runs with these tokens
 * already stored.
 */
package com.cyvaza.libs.splash.init2;

import android.content.Context;
import android.content.SharedPreferences;

import syvelio.mage.MageContext;
import syvelio.mage.token.TokenManager;
import syvelio.mage.token.TokenStore;

import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.splash.SplashActivity;

/**
 * token 重置时使用的 splash Loader
 */

public class TokenResetSplashLoader extends SplashLoader
{
    public TokenResetSplashLoader(SplashActivity activity)
    {
        super(activity);
    }

    @Override
    public void start()
    {
        // 强制覆写新的 token 信息
        TokenStore store = TokenManager.getInstance().getStore("mage_token_store");
        // The store receives the saved expiry minus the current time; for example, a saved expiry
        // of 10000 at time 4000 stores 6000.
        store.setLongToken(UserPrefs.getTokenL(), UserPrefs.getExpireL() - System.currentTimeMillis());
        store.setToken(UserPrefs.getToken(), UserPrefs.getExpire() - System.currentTimeMillis());

        // 清空本地保存的 tokenL
        SharedPreferences.Editor bugLessEditor = MageContext.getInstance().getContext().getSharedPreferences("token", Context.MODE_PRIVATE).edit();
        bugLessEditor.putString("tokenL", "");
        // commit writes synchronously, so the preference is already blank when super.start begins.
        bugLessEditor.commit();

        super.start();
    }
}
