package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.SocialdRoutes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.jump.JumpRoutes;

/**
 * The code login page as its callers open it (route LoginVcodeActivity), and its password page,
 * against the backend stand-in's users.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginVcodeActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void click(View view) throws InterruptedException {
        Thread.sleep(600); // past the app's 500 ms double-click guard
        view.performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ActivityController<LoginVcodeActivity> openCodeLogin() {
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "LoginVcodeActivity");
        assertEquals(LoginVcodeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginVcodeActivity.class, intent).setup();
    }

    private static void enterCode(LoginVcodeActivity page, String mobile, String code) throws InterruptedException {
        ((TextView) page.findViewById(R.id.login_mobile)).setText(mobile);
        ((CheckBox) page.findViewById(R.id.login_checkbox)).setChecked(true);
        click(page.findViewById(R.id.login_vcode_get));
        ((TextView) page.findViewById(R.id.login_vcode)).setText(
                code != null ? code : SocialdRoutes.smsCode(BACKEND, "jylogin", "86", mobile));
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theNumbersSmsCodeLogsItIn() throws Exception {
        ActivityController<LoginVcodeActivity> controller = openCodeLogin();
        try {
            enterCode(controller.get(), "13800000002", null);
            assertEquals("100002", LoginCache.getSessionKey());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndShownAsTheCodeError() throws Exception {
        ActivityController<LoginVcodeActivity> controller = openCodeLogin();
        try {
            LoginVcodeActivity page = controller.get();
            enterCode(page, "13800000003", "000000");
            assertNotEquals("100003", LoginCache.getSessionKey());
            assertEquals(View.VISIBLE, page.findViewById(R.id.login_vcode_error).getVisibility());
            assertEquals("", ((TextView) page.findViewById(R.id.login_vcode)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void itsPasswordPageShowsTheBackendsRefusalOfAWrongPassword() throws Exception {
        ActivityController<LoginVcodeActivity> controller = openCodeLogin();
        ActivityController<LoginPwdActivity> pwd = null;
        try {
            click(controller.get().findViewById(R.id.login_way_pwd));
            Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            pwd = Robolectric.buildActivity(LoginPwdActivity.class, next).setup();
            LoginPwdActivity page = pwd.get();
            ((TextView) page.findViewById(R.id.login_mobile)).setText("13800000001");
            ((TextView) page.findViewById(R.id.login_password)).setText("wrong-pass");
            ((CheckBox) page.findViewById(R.id.login_checkbox)).setChecked(true);
            click(page.findViewById(R.id.login_signin));
            assertEquals("账号或密码错误", ((TextView) page.findViewById(R.id.server_crash_txt)).getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.server_crash_layout).getVisibility());
        } finally {
            if (pwd != null) {
                pwd.pause().stop().destroy();
            }
            controller.pause().stop().destroy();
        }
    }
}
