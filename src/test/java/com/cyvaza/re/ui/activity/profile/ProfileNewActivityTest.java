package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Part re's new profile page: another user's profile from the backend, followed from its button. */
@RunWith(RobolectricTestRunner.class)
public class ProfileNewActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;
    private ActivityController<ProfileNewActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        PageTests.logInCurrent(100001);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private ProfileNewActivity open(long uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileNewActivity.class).putExtra("uid", uid);
        controller = Robolectric.buildActivity(ProfileNewActivity.class, intent).setup();
        ProfileNewActivity page = controller.get();
        PageTests.await(() -> page.userInfo != null);
        return page;
    }

    @Test
    public void showsAnotherUsersProfileFromTheBackend() throws Exception {
        ProfileNewActivity page = open(100002L);
        assertEquals("Ben", ((TextView) page.findViewById(2131689838)).getText().toString());
        assertTrue(((TextView) page.findViewById(2131690112)).getText().toString().startsWith("31"));
        assertEquals("Ben", page.getNickname());
    }

    @Test
    public void theFollowButtonFollowsAndTheBackendKeepsIt() throws Exception {
        ProfileNewActivity page = open(100003L);
        boolean before = page.isFollowing;
        page.findViewById(2131690115).performClick();
        PageTests.await(() -> page.isFollowing != before);
        int kept = new JSONObject(PageTests.post(host + "/Api/Relation/isAttention", "token=token-100001&touid=100003"))
                .getJSONObject("data").getInt("isAttention");
        assertEquals(before ? 0 : 1, kept);
    }
}
