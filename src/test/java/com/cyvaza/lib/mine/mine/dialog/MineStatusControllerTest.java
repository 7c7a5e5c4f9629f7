package com.cyvaza.lib.mine.mine.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.activity.MineActivity;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import syvelio.app.base.fragments.ABFragment;

/** The friend status picker: an option picked and sent is kept by the backend and handed to the listener. */
@RunWith(RobolectricTestRunner.class)
public class MineStatusControllerTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Test
    public void pickedStatusIsSentAndHandedOn() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        JYFUser login = new JYFUser();
        login.uid = "100001";
        login.rawJson = "{\"uid\":\"100001\"}";
        LoginCache.setCurrentUser(login);
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        ABFragment fragment = (ABFragment) controller.get().getSupportFragmentManager().findFragmentByTag("mineFragment");
        final String[] picked = new String[1];
        new MineStatusController(fragment, status -> picked[0] = status).showStatusDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String second = ((TextView) dialog.findViewById(R.id.tv_2)).getText().toString();
        assertEquals(PListManager.getInstance().getValues(7)[1], second);
        dialog.findViewById(R.id.ll_2).performClick();
        assertTrue(dialog.findViewById(R.id.ll_2).isSelected());
        dialog.findViewById(R.id.tv_change_status).performClick();
        for (int i = 0; i < 100 && picked[0] == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(second, picked[0]);
        assertTrue(LoginCache.getCurrentUser().rawJson.contains("\"7\""));
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }
}
