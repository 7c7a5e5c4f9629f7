package com.cyvaza.re.ui.activity.memberplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.token.TokenManager;

/** Part re's member plan: today's sign-ins in a grid (app.php usercenter/getsigntoday), a cell opens the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class SignInDaylyActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<SignInDaylyActivity> controller;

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
    public void todaysSignInsOfTheOtherSexShowAndACellOpensAProfile() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
        controller = Robolectric.buildActivity(SignInDaylyActivity.class).setup();
        SignInDaylyActivity page = controller.get();
        PageTests.await(() -> !page.signInDays.isEmpty());
        assertEquals(1, page.signInDays.size());
        assertEquals("100002", page.signInDays.get(0).uid);
        GridView grid = page.findViewById(R.bool.grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        Thread.sleep(600);
        grid.performItemClick(null, 0, 0);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("100002", opened.getStringExtra("uid"));
    }

    @Test
    public void withoutALoginTheBackendRefusesAndNoCellShows() throws Exception {
        JYFUser user = new JYFUser();
        user.uid = "100003";
        LoginCache.setCurrentUser(user);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-unknown", 3_600_000);
        controller = Robolectric.buildActivity(SignInDaylyActivity.class).setup();
        SignInDaylyActivity page = controller.get();
        PageTests.await(() -> page.lastRequestTime > 0);
        assertTrue(page.lastRequestTime > 0);
        assertTrue(page.signInDays.isEmpty());
    }
}
