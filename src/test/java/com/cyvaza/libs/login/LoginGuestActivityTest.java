package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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

    @Test
    public void guestTapKeepsTheGuestToken() throws Exception {
        LoginGuestActivity page = Robolectric.buildActivity(LoginGuestActivity.class).setup().get();
        Thread.sleep(600); // past the app's 500 ms double-click guard
        page.findViewById(R.id.login_guest_f).performClick();
        for (int i = 0; i < 40 && LoginCache.getLoginToken().isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(LoginCache.getLoginToken().startsWith("guest."));
        assertEquals("f", BACKEND.getReceived().get(BACKEND.getReceived().size() - 1).param("sex"));
        assertEquals(LoginCache.STATUS_ONE, LoginCache.getLoginState());
    }
}
