package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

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

/** The verified identity page, bare: one's own cached identity, its share row sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class AuthedStatusActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<AuthedStatusActivity> controller;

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
    public void ownIdentityShowsAndItsShareRowIsKept() throws Exception {
        PageTests.startBackend(backend);
        UserInfo user = new UserInfo();
        user.uid = 100001L;
        user.authInfoJson = new JSONObject().put("266", new JSONObject().put("status", 2).put("isShare", 1)
                .put("name", "Anna L.").put("address", "Beijing")).toString();
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        LoginCache.setSessionKey("100001");

        controller = Robolectric.buildActivity(AuthedStatusActivity.class).setup();
        AuthedStatusActivity page = controller.get();
        assertEquals("Anna L.", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("无", ((TextView) page.findViewById(R.id.tv_code)).getText().toString());
        CheckBox share = page.findViewById(R.id.cx_public);
        assertTrue(share.isChecked());
        Thread.sleep(600);
        page.findViewById(R.id.chx_layout).performClick();
        for (int i = 0; i < 500 && share.isChecked(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(share.isChecked());
        assertEquals(0, backend.getProfile("100001").getJSONObject("statusAuth").getInt("isShare"));
        assertEquals(0, new JSONObject(UserCache.getUser().authInfoJson).getJSONObject("266").getInt("isShare"));
    }
}
