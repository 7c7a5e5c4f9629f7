package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The data sync page: the chosen target is sent, and a sync to cyvaza ends in logging in again. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncActivityTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void syncToCyvazaIsSentAndLogsOut() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        LoginCache.setCurrentUser(current);

        ActivityController<DataSyncActivity> controller = Robolectric.buildActivity(DataSyncActivity.class).setup();
        DataSyncActivity page = controller.get();
        assertTrue(page.findViewById(R.id.tv_sync_to_baihe).isSelected());
        page.findViewById(R.id.tv_sync_to_cyvaza).performClick();
        assertTrue(page.findViewById(R.id.tv_sync_to_cyvaza).isSelected());
        page.findViewById(R.id.tv_confirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog result = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            android.app.Dialog latest = ShadowAlertDialog.getLatestDialog();
            if (latest instanceof com.cyvaza.profile.dialog.SyncResultDialog) {
                result = (AlertDialog) latest;
                break;
            }
        }
        assertEquals("2", backend.getReceived().stream().filter(call -> call.path.equals("/Api/Userinfo/dataSync"))
                .findFirst().get().param("target"));
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
