package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.cyvaza.framework.beans.user.AuthServiceBean;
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
import org.robolectric.android.controller.ActivityController;

/** The verified estate page: one's own certificate with its share switch, sent and kept by the backend and the cache. */
@RunWith(RobolectricTestRunner.class)
public class AuthedEstateActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<AuthedEstateActivity> controller;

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
    public void ownShareSwitchIsSentAndKept() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100002L);
        LoginCache.setSessionKey("100002");
        UserCache.getUser().authInfoJson = new JSONObject().put("268", new JSONObject().put("isShare", 1)).toString();
        UserCache.saveUser(UserCache.getUser());
        AuthServiceBean bean = new AuthServiceBean();
        bean.isShare = 1;
        bean.imageUrl = "http://127.0.0.1:1/cert.jpg";
        Intent intent = new Intent().putExtra("uid", 100002L).putExtra("authBean", bean);
        controller = Robolectric.buildActivity(AuthedEstateActivity.class, intent).setup();
        AuthedEstateActivity page = controller.get();
        CheckBox share = page.findViewById(R.id.cx_public);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertTrue(share.isChecked());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rrl_auth_img).getVisibility());

        Thread.sleep(600);
        share.performClick();
        PageTests.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(0, backend.getProfile("100002").getJSONObject("161").getInt("isShare"));
        assertEquals(0, new JSONObject(UserCache.getUser().authInfoJson).getJSONObject("268").getInt("isShare"));
    }
}
