package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Part re's profile edit pages: the rows (found through R$id's l_layout/r_layout names) show the
 * user's fields; a row's pick changes it and the save keeps it in the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateProfilePagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static final int ROW_1 = 2131492894, VALUE = 2131492878, SAVE = 2131492958;
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private static void logIn(String profile) {
        PageTests.logInCurrent(100001);
        JYFUser user = LoginCache.getUser();
        user.rawJson = profile;
    }

    @Test
    public void familyRowsShowTheProfileAndAPickIsSaved() throws Exception {
        logIn("{\"102\":\"11\",\"103\":\"1102\",\"185\":\"0\",\"163\":\"2\",\"243\":\"1\"}");
        controller = Robolectric.buildActivity(UpdateFamilyInfoActivity.class).setup();
        UpdateFamilyInfoActivity page = (UpdateFamilyInfoActivity) controller.get();
        assertEquals("北京海淀区", value(page, 0));
        assertEquals("未填写", value(page, 1));
        assertEquals("1万-3万", value(page, 2));
        assertEquals("独生子女", value(page, 3));

        page.findViewById(ROW_1 + 2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1万-3万", value(page, 2));
        assertEquals("2", page.params.get("163"));

        View save = new View(page);
        save.setId(SAVE);
        page.onClick(save);
        PageTests.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("2", BACKEND.getProfile("100001").getString("163"));
        assertEquals("1102", BACKEND.getProfile("100001").getString("103"));
    }

    @Test
    public void friendAgeRowShowsItsChoice() {
        logIn("{\"7\":\"3\"}");
        controller = Robolectric.buildActivity(UpdateFriendInfoActivity.class).setup();
        UpdateFriendInfoActivity page = (UpdateFriendInfoActivity) controller.get();
        assertEquals("比我大", value(page, 0));
        assertEquals("3", page.params.get("7"));
    }

    private static String value(android.app.Activity page, int row) {
        return ((TextView) page.findViewById(ROW_1 + row).findViewById(VALUE)).getText().toString();
    }
}
