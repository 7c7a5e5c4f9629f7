package com.cyvaza.re.ui.activity.msg.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.token.TokenManager;

/** Part re's certification page: the state its caller hands is read again from the user's ID card check (100003's is not verified). */
@RunWith(RobolectricTestRunner.class)
public class AuthenActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<AuthenActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void theHandedStateIsReadAgainFromTheIdCardCheck() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100003", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100003";
        LoginCache.setCurrentUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenActivity.class)
                .putExtra("isCertification", true);
        controller = Robolectric.buildActivity(AuthenActivity.class, intent).setup();
        AuthenActivity page = controller.get();
        PageTests.await(() -> "未认证".equals(page.tvStatus.getText().toString()));
        assertEquals("未认证", page.tvStatus.getText().toString());
    }
}
