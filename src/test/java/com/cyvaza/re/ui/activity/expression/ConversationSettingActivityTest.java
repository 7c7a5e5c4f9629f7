package com.cyvaza.re.ui.activity.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Part re's conversation settings (route 261000): a follow and a black listing of the other user
 * kept by the backend, and read back as the page opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationSettingActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ConversationSettingActivity> controller;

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

    private ConversationSettingActivity open() {
        controller = Robolectric.buildActivity(ConversationSettingActivity.class,
                new Intent().putExtra("to_uid", 100002L)).setup();
        return controller.get();
    }

    @Test
    public void aFollowAndABlackListingAreKeptAndReadBack() throws Exception {
        PageTests.logInCurrent(100001);
        ConversationSettingActivity page = open();
        page.findViewById(R.id.set_follow_layout).performClick();
        PageTests.await(() -> page.isFollow);
        assertEquals("已关注", page.followText.getText().toString());

        Thread.sleep(600);
        page.findViewById(R.id.set_black_layout).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Shadows.shadowOf(menu).clickOnItem(0);
        PageTests.await(() -> page.isBlack);
        assertEquals("已加入黑名单", page.blackText.getText().toString());

        controller.pause().stop().destroy();
        ConversationSettingActivity again = open();
        PageTests.await(() -> again.isBlack);
        assertTrue(again.isBlack);
    }
}
