package com.cyvaza.re.ui.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.net.request.RegisterRequest;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.SocialdRoutes;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Part re's register profile page: the sex chosen turns the button on, a region is picked, and the register is kept and logs the new user in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterInfoActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<RegisterInfoActivity> controller;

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
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
        UserSession.saveUserInfo(null);
        UserSession.saveUserData(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theFormIsRegisteredAndTheNewUserLoggedIn() throws Exception {
        new RegisterRequest(RuntimeEnvironment.getApplication()).sendValidCode("13900000009", result -> { });
        waitFor(() -> SocialdRoutes.smsCode(BACKEND, "reg", "86", "13900000009") != null);
        String code = SocialdRoutes.smsCode(BACKEND, "reg", "86", "13900000009");
        assertNotNull(code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class)
                .putExtra("isPhone", true).putExtra("phoneNumber", "13900000009").putExtra("validationCode", code)
                .putExtra("nickname", "Reb Tester").putExtra("password", "reb-pass-9");
        controller = Robolectric.buildActivity(RegisterInfoActivity.class, intent).setup();
        RegisterInfoActivity page = controller.get();
        assertEquals("1988-6-15", ((TextView) page.findViewById(R.id.const_register_birthday_tv)).getText().toString());
        assertFalse(page.findViewById(R.id.const_register_register_button).isEnabled());

        page.findViewById(R.id.const_register_female_rb).performClick();
        assertTrue(page.findViewById(R.id.const_register_register_button).isEnabled());
        page.findViewById(R.id.const_register_area_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京东城区", page.area.getText().toString());

        page.findViewById(R.id.const_register_register_button).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        JYFUser user = LoginCache.getUser();
        assertNotNull(user);
        assertEquals("Reb Tester", user.nickname);
        assertEquals("f", user.sex);
        assertEquals(1101, page.cityCode);
    }
}
