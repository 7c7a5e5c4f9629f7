package com.cyvaza.re.ui.activity.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import syvelio.mage.token.TokenManager;

/** Part re's who-viewed-me list: a member sees the viewers, latest first; a non-member is asked to pay and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WhoLookmeActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<WhoLookmeActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private static void logIn(String uid) {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = uid;
        LoginCache.setCurrentUser(user);
    }

    @Test
    public void aMemberSeesWhoViewedThemLatestFirst() throws Exception {
        logIn("100001");
        controller = Robolectric.buildActivity(WhoLookmeActivity.class).setup();
        WhoLookmeActivity page = controller.get();
        PageTests.await(() -> !page.items.isEmpty());
        assertEquals(2, page.items.size());
        assertEquals(100003L, page.items.get(0).uid);
        assertEquals(100002L, page.items.get(1).uid);
        assertEquals(2, page.getListView().getAdapter().getCount());
    }

    @Test
    public void aNonMemberIsOfferedTheServiceWhichStaysUnpaid() throws Exception {
        logIn("100003");
        controller = Robolectric.buildActivity(WhoLookmeActivity.class).setup();
        WhoLookmeActivity page = controller.get();
        PageTests.await(() -> "开通服务后可查看谁看过我".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开通服务后可查看谁看过我", ShadowToast.getTextOfLatestToast());
        assertTrue(page.items.isEmpty());
    }
}
