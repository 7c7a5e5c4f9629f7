package com.cyvaza.re.ui.activity.memberplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

import syvelio.mage.token.TokenManager;

/**
 * Part re's member plan: the sign-in index (Api/LoveCamp/signIndex) and the call board shown; a tap
 * on the icon signs in (Api/LoveCamp/signIn), which the backend keeps, so the page opened again
 * finds today signed.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPlanActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MemberPlanActivity> controller;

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
    public void theIndexAndBoardShowAndASignInIsKept() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.nickname = "Anna";
        LoginCache.setCurrentUser(user);
        controller = Robolectric.buildActivity(MemberPlanActivity.class).setup();
        MemberPlanActivity page = controller.get();
        PageTests.await(() -> page.signinIndex != null && page.callBoardItems != null);
        assertEquals("0", page.signinIndex.signedToday);
        assertEquals("您已连续0天签到", page.streakText.getText().toString());
        assertEquals(2, page.callBoardItems.size());
        assertTrue(page.marqueeText.getText().toString().startsWith(page.callBoardItems.get(0).title));

        Thread.sleep(600);
        page.checkinIcon.performClick();
        PageTests.await(() -> "1".equals(page.signinIndex.signedToday));
        assertEquals("您已连续1天签到", page.streakText.getText().toString());
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(MemberPlanActivity.class).setup();
        MemberPlanActivity again = controller.get();
        PageTests.await(() -> again.signinIndex != null);
        assertEquals("1", again.signinIndex.signedToday);
        assertEquals("(今日1人签到）", ((TextView) again.findViewById(2131493492)).getText().toString());
    }
}
