package com.cyvaza.lib.profile.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvaza.lib.profile.bean.UserProfile;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kotlin.Unit;
import syvelio.app.base.activities.ABActivity;

/** Another user's credit (the credit page's request): its sections from the backend, or a failure. */
@RunWith(RobolectricTestRunner.class)
public class OtherPersonCreditTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ABActivity> page;
    private final UserProfile[] shown = new UserProfile[1];
    private final boolean[] failed = new boolean[1];

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void open() {
        PageTests.logIn(100001);
        page = Robolectric.buildActivity(ABActivity.class).setup();
    }

    @After
    public void close() {
        page.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private void request(String uid) throws InterruptedException {
        new OtherPersonCredit().requestOtherPersonCredit(page.get(), uid,
                profile -> {
                    shown[0] = profile;
                    return Unit.INSTANCE;
                },
                () -> {
                    failed[0] = true;
                    return Unit.INSTANCE;
                });
        PageTests.await(() -> shown[0] != null || failed[0]);
    }

    @Test
    public void creditOfAnotherUserComesWithItsSections() throws Exception {
        request("100002");
        UserProfile profile = shown[0];
        assertEquals("100002", profile.getExtra().getTitle());
        UserProfile.ProfileSection identity = profile.getSections().get(0);
        assertEquals(1, identity.getLayout());
        assertEquals(500 + identity.getCurrentPoints(), profile.getRank());
        assertEquals("实名认证", identity.getAuthTask().getItems().get(0).getName());
        UserProfile.ProfileSection conduct = profile.getSections().get(1);
        assertNull(conduct.getAuthTask());
        assertFalse(conduct.getEvaluations().get(0).getVisible());
        assertTrue(conduct.getEvaluations().get(1).getVisible());
    }

    @Test
    public void unknownUserEndsInFailure() throws Exception {
        request("999999");
        assertTrue(failed[0]);
        assertNull(shown[0]);
    }
}
