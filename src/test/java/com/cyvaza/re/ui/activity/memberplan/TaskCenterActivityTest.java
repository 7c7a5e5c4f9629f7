package com.cyvaza.re.ui.activity.memberplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.TaskItem;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.ReRoutes;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * Part re's task center: the user's tasks (app.php usercenter/listtask) in their groups; the phone
 * task opens the binding page for a result, whose code (app.php mobilebang sendmsg) binds the
 * number (addbang, kept by the backend), and the result marks the task done.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<TaskCenterActivity> center;
    private ActivityController<TaskBindMobileActivity> bind;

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
        if (bind != null) {
            bind.pause().stop().destroy();
        }
        center.pause().stop().destroy();
        TaskBindMobileActivity.bindSucceeded = false;
        LoginCache.clearLoginInfo();
    }

    @Test
    public void thePhoneTaskBindsTheNumberAndIsMarkedDone() throws Exception {
        PageTests.logInCurrent(100003);
        center = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        TaskCenterActivity page = center.get();
        PageTests.await(() -> page.taskGroups != null);
        assertEquals(2, page.taskGroups.size());
        TaskItem mobileTask = page.taskGroups.get(0).items.get(1);
        assertEquals("绑定手机", mobileTask.title);
        assertEquals(0, mobileTask.status);

        android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.task_list_view);
        list.performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(TaskBindMobileActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(206000, opened.intent.getIntExtra("pageNumber", -1));

        bind = Robolectric.buildActivity(TaskBindMobileActivity.class, opened.intent).setup();
        TaskBindMobileActivity bindPage = bind.get();
        bindPage.phoneEdit.setText("13912345678");
        assertTrue(bindPage.sendCodeButton.isEnabled());
        Thread.sleep(600);
        bindPage.sendCodeButton.performClick();
        PageTests.await(() -> ReRoutes.bindCode(BACKEND, "100003", "13912345678") != null);
        PageTests.await(() -> bindPage.isSending);
        bindPage.codeEdit.setText(ReRoutes.bindCode(BACKEND, "100003", "13912345678"));
        Thread.sleep(600);
        bindPage.submitLayout.performClick();
        PageTests.await(() -> TaskBindMobileActivity.bindSucceeded);
        assertEquals("13912345678", ReRoutes.mobile(BACKEND, "100003"));
        ShadowActivity bindShadow = Shadows.shadowOf(bindPage);
        assertEquals(206000, bindShadow.getResultCode());
        Intent result = bindShadow.getResultIntent();
        assertTrue(result.getBooleanExtra("isBindSucceed", false));

        Shadows.shadowOf(page).receiveResult(opened.intent, bindShadow.getResultCode(), result);
        assertEquals(TaskItem.STATUS_DONE, mobileTask.status);
        android.view.View row = list.getAdapter().getView(2, null, list);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.task_item_status)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsBound() throws Exception {
        PageTests.logInCurrent(100003);
        center = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        Intent intent = new Intent().putExtra("pageNumber", 206000);
        bind = Robolectric.buildActivity(TaskBindMobileActivity.class, intent).setup();
        TaskBindMobileActivity bindPage = bind.get();
        bindPage.phoneEdit.setText("13912340000");
        bindPage.codeEdit.setText("00000");
        Thread.sleep(600);
        bindPage.submitLayout.performClick();
        PageTests.await(() -> bindPage.loadingIcon.getVisibility() != android.view.View.VISIBLE);
        assertEquals(false, TaskBindMobileActivity.bindSucceeded);
        assertNotEquals("13912340000", ReRoutes.mobile(BACKEND, "100003"));
    }
}
