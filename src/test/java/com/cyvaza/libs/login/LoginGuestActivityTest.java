package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The guest login: a tap on a sex gets a guest token, after which the app counts a guest login. */
@RunWith(RobolectricTestRunner.class)
public class LoginGuestActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<LoginGuestActivity> controller;

    @After
    public void closePage() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void guestTapKeepsTheGuestToken() throws Exception {
        LoginCache.clearLoginInfo();
        controller = Robolectric.buildActivity(LoginGuestActivity.class).setup();
        LoginGuestActivity page = controller.get();
        Thread.sleep(600); // past the app's 500 ms double-click guard
        page.findViewById(R.id.login_guest_f).performClick();
        PageTests.await(() -> LoginCache.getLoginToken().startsWith("guest."));
        assertTrue(LoginCache.getLoginToken().startsWith("guest."));
        assertTrue(BACKEND.getReceived().stream().anyMatch(call -> "f".equals(call.param("sex"))));
        assertEquals(LoginCache.STATUS_ONE, LoginCache.getLoginState());
    }
}
