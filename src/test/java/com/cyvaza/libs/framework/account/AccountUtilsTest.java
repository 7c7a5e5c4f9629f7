package com.cyvaza.libs.framework.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvaza.libs.framework.cache.LoginCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import syvelio.mage.token.TokenManager;

/** The account the request and page code reads: guest or logged-in token and status. */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    @Test
    public void guestGetsGuestTokenAndLoginGetsStoreToken() {
        LoginCache.setLoginToken("guest-1");
        LoginCache.setExpireTime(System.currentTimeMillis() + 60_000);
        assertFalse(AccountUtils.isLogin());
        assertEquals(LoginCache.STATUS_ONE, AccountUtils.getLoginStatus());
        assertEquals("guest-1", AccountUtils.getToken());

        LoginCache.clearLoginInfo();
        TokenManager.getInstance().getStore("mage_token_store").setToken("user-9", 60_000);
        assertTrue(AccountUtils.isLogin());
        assertEquals(LoginCache.STATUS_TWO, AccountUtils.getLoginStatus());
        assertEquals("user-9", AccountUtils.getToken());
    }
}
