package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.SocialdRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The phone binding page under the jump name that one's own page's phone row opens. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private JYFUser before;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        before = LoginCache.getCurrentUser();
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100003", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100003";
        LoginCache.setCurrentUser(user);
    }

    @After
    public void logOut() {
        LoginCache.setCurrentUser(before);
    }

    private static void click(BindPhoneActivity page, int id) throws InterruptedException {
        Thread.sleep(600); // past the app's 500 ms double-click guard
        page.findViewById(id).performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSmsCodeBindsTheNumberAndAWrongOneIsRefused() throws Exception {
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "BindPhoneActivity");
        ActivityController<BindPhoneActivity> controller = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup();
        BindPhoneActivity page = controller.get();
        ((TextView) page.findViewById(R.id.jy_bind_mobile)).setText("13900000007");
        click(page, R.id.jy_bind_getcode);
        String code = SocialdRoutes.smsCode(BACKEND, "bind", "86", "13900000007");

        ((TextView) page.findViewById(R.id.jy_bind_vcode)).setText(code.equals("000000") ? "111111" : "000000");
        click(page, R.id.jy_bind_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((TextView) page.findViewById(R.id.jy_bind_vcode)).setText(code);
        click(page, R.id.jy_bind_submit);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BACKEND.getProfile("100003").getInt("phoneAuthStatus"));
        controller.pause().stop().destroy();
    }
}
