package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The e-mail login (the login page's e-mail link) against the backend stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class LoginEmailActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    private ActivityController<LoginEmailActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private LoginEmailActivity signIn(String email, String password, boolean agreed) throws InterruptedException {
        controller = Robolectric.buildActivity(LoginEmailActivity.class).setup();
        LoginEmailActivity page = controller.get();
        ((TextView) page.findViewById(R.id.login_email_account)).setText(email);
        ((TextView) page.findViewById(R.id.login_email_password)).setText(password);
        ((CheckBox) page.findViewById(R.id.login_checkbox)).setChecked(agreed);
        Thread.sleep(600); // past the app's 500 ms double-click guard
        page.findViewById(R.id.login_email_signin).performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void emailAndPasswordLogInAndOpenTheDesktop() throws Exception {
        LoginEmailActivity page = signIn("anna@mail.example", "anna-pass-1", true);
        assertEquals("100001", LoginCache.getSessionKey());
        assertEquals("com.cyvaza.libs.home.activity.BottomTabUIActivity",
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        signIn("anna@mail.example", "wrong-pass", true);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(LoginCache.getSessionKey()));
    }

    @Test
    public void withoutTheAgreementOrAFullPasswordNothingIsSent() throws Exception {
        LoginEmailActivity page = signIn("anna@mail.example", "anna-pass-1", false);
        TextView notice = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("请先阅读并勾选同意协议", notice.getText().toString());
        assertTrue(TextUtils.isEmpty(LoginCache.getSessionKey()));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        // an empty or short password keeps the sign-in off
        ((TextView) page.findViewById(R.id.login_email_password)).setText("");
        assertFalse(page.findViewById(R.id.login_email_signin).isEnabled());
        ((TextView) page.findViewById(R.id.login_email_password)).setText("12345");
        assertFalse(page.findViewById(R.id.login_email_signin).isEnabled());
    }

    @Test
    public void theYouleEntryOpensItsLoginPageOverHttps() throws Exception {
        controller = Robolectric.buildActivity(LoginEmailActivity.class).setup();
        LoginEmailActivity page = controller.get();
        Thread.sleep(600); // past the app's 500 ms double-click guard
        page.findViewById(R.id.login_youle).performClick();
        Intent web = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.webbrowser.JY_WebBrowser", web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://w.app-login.example/w/joinlogin/youl/auth1.jsp?client_id="));
    }
}
