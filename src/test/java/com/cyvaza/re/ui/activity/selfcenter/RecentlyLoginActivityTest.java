package com.cyvaza.re.ui.activity.selfcenter;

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

/** Part re's recent logins (route 153000): the backend's signed-in users less oneself; without a login, the empty view. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyLoginActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<RecentlyLoginActivity> controller;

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
    public void theSignedInUsersLessOneselfAreListed() throws Exception {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(RecentlyLoginActivity.class).setup();
        RecentlyLoginActivity page = controller.get();
        PageTests.await(() -> page.adapter.getCount() > 0);
        assertEquals(2, page.adapter.getCount());
        assertEquals("Ben", page.adapter.getBean(0).nickname);
    }

    @Test
    public void withoutALoginTheEmptyViewShows() throws Exception {
        controller = Robolectric.buildActivity(RecentlyLoginActivity.class).setup();
        RecentlyLoginActivity page = controller.get();
        PageTests.await(() -> page.emptyText.isShown());
        assertTrue(page.emptyText.isShown());
        assertEquals(0, page.adapter.getCount());
    }
}
