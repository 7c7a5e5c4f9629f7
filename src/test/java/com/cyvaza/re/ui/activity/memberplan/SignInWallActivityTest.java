package com.cyvaza.re.ui.activity.memberplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvaza.libs.framework.beans.JYFUser;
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

import java.util.ArrayList;
import java.util.Calendar;

import syvelio.mage.token.TokenManager;

/**
 * Part re's sign wall: the wall (Api/LoveCamp/signWall) shown on the current month; a tap on the
 * icon signs in (Api/LoveCamp/signIn), and the page opened again finds today among the month's
 * signed days that the backend sends.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInWallActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<SignInWallActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void theMonthShowsTheSignedDaysFromTheBackend() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
        Calendar now = Calendar.getInstance();
        String month = String.format("%02d", now.get(Calendar.MONTH) + 1);
        String today = String.format("%02d", now.get(Calendar.DAY_OF_MONTH));
        controller = Robolectric.buildActivity(SignInWallActivity.class).setup();
        SignInWallActivity page = controller.get();
        PageTests.await(() -> page.wallInfo != null);
        assertEquals(0, page.wallInfo.signedToday);
        assertEquals(now.get(Calendar.MONTH), page.calendarPager.getCurrentItem());

        Thread.sleep(600);
        page.signInIcon.performClick();
        PageTests.await(() -> page.wallInfo.signedToday == 1);
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(SignInWallActivity.class).setup();
        SignInWallActivity again = controller.get();
        PageTests.await(() -> again.wallInfo != null);
        assertEquals(1, again.wallInfo.signedToday);
        ArrayList<String> days = again.wallInfo.signedDays.get(month);
        assertTrue(days != null && days.contains(today));
    }
}
