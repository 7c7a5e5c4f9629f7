package com.cyvaza.re.ui.activity.gift;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Part re's gift interaction (route 278000): the confirmed gift to the user who started it, kept by the backend. */
@RunWith(RobolectricTestRunner.class)
public class GiftInteractActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<GiftInteractActivity> controller;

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
    public void theConfirmedGiftIsKeptForTheSession() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("roomID", "s-77").putExtra("fromUid", 100002L);
        controller = Robolectric.buildActivity(GiftInteractActivity.class, intent).setup();
        Thread.sleep(600);
        controller.get().findViewById(R.id.btn2).performClick();
        PageTests.await(() -> "礼物已送出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("礼物已送出", ShadowToast.getTextOfLatestToast());
        BackendServer.Call sent = BACKEND.getReceived().stream().filter(c -> c.path.endsWith("Api/Gift/interact")).findFirst().get();
        assertEquals("s-77", sent.param("sid"));
        assertEquals("100002", sent.param("touid"));
    }
}
