package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

/** The old verified house page: its share switch is sent and kept, by the backend and the user's cached verifications. */
@RunWith(RobolectricTestRunner.class)
public class AuthedHouseActivityOldTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<AuthedHouseActivityOld> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void hidingTheHouseIsKept() throws Exception {
        PageTests.startBackend(backend);
        UserInfo user = new UserInfo();
        user.uid = 100001L;
        user.authJson = "{}";
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        LoginCache.setSessionKey("100001");
        AuthServiceBean bean = new AuthServiceBean();
        bean.status = 2;
        bean.share = 1;

        controller = Robolectric.buildActivity(AuthedHouseActivityOld.class, new Intent()
                .putExtra("uid", 100001L).putExtra("authBean", bean)).setup();
        AuthedHouseActivityOld page = controller.get();
        CheckBox share = page.findViewById(R.id.cx_public);
        assertTrue(share.isChecked());
        assertEquals(View.GONE, page.findViewById(R.id.rrl_auth_img).getVisibility());
        Thread.sleep(600);
        share.performClick();
        for (int i = 0; i < 500 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(page.isFinishing());
        assertEquals(0, backend.getProfile("100001").getJSONObject("propertyAuth").getInt("isShare"));
        assertEquals(0, new JSONObject(UserCache.getUser().authJson).getJSONObject("268").getInt("isShare"));
    }
}
