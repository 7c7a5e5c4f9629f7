package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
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

import java.util.function.BooleanSupplier;

/** Part re's online users page (on the list base AbsRefreshActivity): the backend's users as rows, a tap opens one's profile. */
@RunWith(RobolectricTestRunner.class)
public class OnlineUserActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<OnlineUserActivity> controller;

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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theOnlineUsersAreTheBackendsAndATapOpensAProfile() throws Exception {
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
        controller = Robolectric.buildActivity(OnlineUserActivity.class).setup();
        OnlineUserActivity page = controller.get();
        ListView list = page.getListView();
        waitFor(() -> !page.users.isEmpty());
        assertEquals("the other users, not oneself", 2, page.users.size());
        boolean ben = false;
        for (ListItemBean row : page.users) {
            ben |= row.uid == 100002L && "Ben".equals(row.nickname);
        }
        assertTrue(ben);
        assertTrue("a short page ends the paging", !page.canLoadMore);
        Thread.sleep(800);
        list.performItemClick(null, 0, 0);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(String.valueOf(page.users.get(0).uid), opened.getStringExtra("uid"));
    }
}
