package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void heartRowsShowTheProfileAndAPickIsSubmitted() throws Exception {
        logIn("{\"241\":\"2\",\"154\":\"3\"}");
        controller = Robolectric.buildActivity(UpdateLoveInfoActivity.class).setup();
        UpdateLoveInfoActivity page = (UpdateLoveInfoActivity) controller.get();
        assertEquals("160-170cm", ((TextView) page.findViewById(ROW_1).findViewById(com.cyvaza.R.id.value)).getText().toString());
        assertEquals("本科", ((TextView) page.findViewById(ROW_1 + 2).findViewById(com.cyvaza.R.id.value)).getText().toString());

        page.findViewById(ROW_1 + 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("苗条", ((TextView) page.findViewById(ROW_1 + 1).findViewById(com.cyvaza.R.id.value)).getText().toString());

        View submit = new View(page);
        submit.setId(com.cyvaza.R.id.right_btn);
        page.onClick(submit);
        PageTests.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("1", BACKEND.getProfile("100001").getString("242"));
        assertEquals("2", BACKEND.getProfile("100001").getString("241"));
    }

    @Test
    public void mateAgeRangeShowsAndAReversedRangeIsRefused() throws Exception {
        logIn("{\"127\":\"25\",\"128\":\"35\"}");
        controller = Robolectric.buildActivity(UpdateMateInfoActivity.class).setup();
        UpdateMateInfoActivity page = (UpdateMateInfoActivity) controller.get();
        assertEquals("25岁至35岁", rowValue(page, 0));
        assertEquals("不限", rowValue(page, 1));

        page.findViewById(ROW_1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(40 - 17);
        wheels.get(1).setValue(30 - 17);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("40-30", rowValue(page, 0));

        View submit = new View(page);
        submit.setId(com.cyvaza.R.id.right_btn);
        page.onClick(submit);
        PageTests.await(() -> "下限不能高于上限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下限不能高于上限", ShadowToast.getTextOfLatestToast());
        assertEquals("25", BACKEND.getProfile("100001").optString("127"));
    }

    @Test
    public void basicRowsShowTheBackendsProfileAndAPickIsSaved() throws Exception {
        logIn("{}");
        controller = Robolectric.buildActivity(UpdateBasicInfoActivity.class).setup();
        UpdateBasicInfoActivity page = (UpdateBasicInfoActivity) controller.get();
        int left = 2131492888;
        PageTests.await(() -> ((TextView) page.findViewById(left + 2).findViewById(VALUE)).getText().length() > 0);
        assertEquals("女", ((TextView) page.findViewById(left).findViewById(VALUE)).getText().toString());
        assertEquals("1998-04-12", ((TextView) page.findViewById(left + 1).findViewById(VALUE)).getText().toString());
        assertEquals("165", ((TextView) page.findViewById(left + 2).findViewById(VALUE)).getText().toString());

        Thread.sleep(600);
        page.findViewById(ROW_1 + 9).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("独自居住", value(page, 9));

        View save = new View(page);
        save.setId(SAVE);
        page.onClick(save);
        PageTests.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("3", BACKEND.getProfile("100001").getString("255"));
        assertEquals("165", BACKEND.getProfile("100001").getString("112"));
    }

    private static String rowValue(android.app.Activity page, int row) {
        return ((TextView) page.findViewById(ROW_1 + row).findViewById(com.cyvaza.R.id.value)).getText().toString();
    }

    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
