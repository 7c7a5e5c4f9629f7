package com.cyvaza.live.sdk.base.ui.liveroom.manager;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * The live SDK's login to its IM: the live lists log the user in once (the token as the
 * signature, as the rooms do), so that room messages reach the pages.
 */
public class LiveRoomManager {

    private static final LiveRoomManager INSTANCE = new LiveRoomManager();

    private volatile String loggedInToken;

    public static LiveRoomManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedInToken != null && loggedInToken.equals(LoginCache.getTokenValue());
    }

    public void login(final String token) {
        TIMManager.getInstance().login(LoginCache.getUid(), token, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                loggedInToken = null;
            }

            @Override
            public void onSuccess() {
                loggedInToken = token;
            }
        });
    }

    /** {@link #isLoggedIn}, under the name the JY live list asks. */
    public boolean isInitialized() {
        return isLoggedIn();
    }

    /** {@link #login}, under the name the JY live list calls. */
    public void init(String token) {
        login(token);
    }
}
