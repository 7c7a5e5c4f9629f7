package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Part re's message entry page: the server's messages fill its "other" row, the unread mails its mail row. */
@RunWith(RobolectricTestRunner.class)
public class CommonMsgActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<CommonMsgActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    @Test
    public void theServersMessagesFillTheOtherRowWhichOpensTheirList() throws Exception {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(CommonMsgActivity.class).setup();
        CommonMsgActivity page = controller.get();
        PageTests.await(() -> page.thirdList.size() == 2 && page.settingsRow.getVisibility() == View.VISIBLE);
        assertEquals("2", page.settingsCountView.getText().toString());
        assertEquals(View.VISIBLE, page.thirdRow.getVisibility());

        page.thirdRow.performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CommonListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("msgType", 0));
        List<?> messages = (List<?>) next.getSerializableExtra("msgList");
        assertEquals(2, messages.size());
    }
}
