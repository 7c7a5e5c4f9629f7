package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The baihe profile hands the user on to the profile page (and closes). */
@RunWith(RobolectricTestRunner.class)
public class BaiheProfileActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Test
    public void opensTheProfilePageOfTheUser() {
        UserInfo me = new UserInfo();
        me.uid = 100001;
        UserCache.saveUser(me);
        UserCache.saveToken("token-100001");
        ActivityController<BaiheProfileActivity> page = Robolectric.buildActivity(BaiheProfileActivity.class,
                new Intent().putExtra("uid", "100002")).setup();
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.lib.profile.activity.OtherInfoActivity", next.getComponent().getClassName());
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("100002"));
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
