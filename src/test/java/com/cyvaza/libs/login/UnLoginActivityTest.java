package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The not-logged-in page: a picked sex shows the start button, which logs in a guest of that sex. */
@RunWith(RobolectricTestRunner.class)
public class UnLoginActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        LoginCache.clearLoginInfo();
        BACKEND.stop();
    }

    @Test
    public void pickedSexStartsAGuestLogin() throws Exception {
        ActivityController<UnLoginActivity> controller = Robolectric.buildActivity(UnLoginActivity.class).setup();
        UnLoginActivity page = controller.get();
        try {
            View start = page.findViewById(R.id.unlogin_btn);
            assertEquals(View.GONE, start.getVisibility());
            Thread.sleep(600); // past the app's 500 ms double-click guard
            page.findViewById(R.id.unlogin_layout_m).performClick();
            assertEquals(View.VISIBLE, start.getVisibility());
            assertEquals("男生", ((TextView) page.findViewById(R.id.unlogin_gender_selected_txt)).getText().toString());
            Thread.sleep(600);
            start.performClick();
            for (int i = 0; i < 200 && !LoginCache.getLoginToken().startsWith("guest."); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(LoginCache.getLoginToken().startsWith("guest."));
            assertTrue(BACKEND.getReceived().stream().anyMatch(call -> "m".equals(call.param("sex"))));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
