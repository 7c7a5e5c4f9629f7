package com.cyvaza.re.ui.activity.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.ContentActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Part re's own verifications, hosted by ContentActivity as its "fragment" extra names it. */
@RunWith(RobolectricTestRunner.class)
public class MyAuthFragmentTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ContentActivity> controller;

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
    public void theBackendsVerificationsShowAndAnOpenRowOpensItsIdentifyPage() throws Exception {
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.rawJson = BACKEND.getProfile("100001").toString();
        LoginCache.setCurrentUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("fragment", MyAuthFragment.class.getName());
        controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        ContentActivity page = controller.get();

        // 100001's identity is verified (status 2); estate and education are not; no photos yet
        assertEquals(View.VISIBLE, page.findViewById(R.id.icon_second).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_second_status).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_photo_hint).getVisibility());
        assertTrue(page.findViewById(R.id.tv_first_status).isEnabled());

        page.findViewById(R.id.tv_first_status).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals("com.cyvaza.re.ui.activity.profile.EstateIdentifyActivity", started.intent.getComponent().getClassName());
    }
}
