package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.SocialdRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The two info steps of a registration: the first hands its fields to the second, which registers the user. */
@RunWith(RobolectricTestRunner.class)
public class UserinfoStepsTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void logOut() {
        LoginCache.clearLoginInfo();
        LoginCache.setSessionKey("");
    }

    private static void click(Activity page, int id) throws InterruptedException {
        Thread.sleep(600); // past the app's 500 ms double-click guard
        page.findViewById(id).performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    @Test
    public void theSecondStepRegistersWithTheFirstStepsFields() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.regist_mobile, "13900000011");
        click(regist, R.id.regist_getcode);
        Intent intent = new Intent().putExtra("area_code", "86").putExtra("mobile", "13900000011")
                .putExtra("code", SocialdRoutes.smsCode(BACKEND, "reg", "86", "13900000011")).putExtra("pwd", "eve-pass-1");

        Userinfo1stActivity first = Robolectric.buildActivity(Userinfo1stActivity.class, intent).setup().get();
        ((RadioButton) first.findViewById(R.id.user_gender_f)).setChecked(true);
        type(first, R.id.user_nickname, "Eve");
        click(first, R.id.user_birthday_linear);
        type(first, R.id.user_birthday, "1999年05月01日");
        assertFalse(first.findViewById(R.id.banner_right_txt).isEnabled());
        type(first, R.id.user_location, "北京");
        assertTrue(first.findViewById(R.id.banner_right_txt).isEnabled());
        click(first, R.id.banner_right_txt);
        Intent next = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals(Userinfo2ndActivity.class.getName(), next.getComponent().getClassName());

        Userinfo2ndActivity second = Robolectric.buildActivity(Userinfo2ndActivity.class, next).setup().get();
        type(second, R.id.user_height, "168cm");
        type(second, R.id.user_education, "本科");
        type(second, R.id.user_salary, "5000-10000");
        type(second, R.id.user_marriage, "未婚");
        click(second, R.id.banner_right_txt);
        String uid = LoginCache.getSessionKey();
        assertEquals("Eve", BACKEND.getProfile(uid).optString("1"));
        assertEquals("f", BACKEND.getProfile(uid).optString("2"));
    }

    @Test
    public void theFillPageEnablesRegisteringWhenTheGenderIsPickedLast() {
        UserinfoFillActivity fill = Robolectric.buildActivity(UserinfoFillActivity.class).setup().get();
        type(fill, R.id.user_nickname, "Eve");
        type(fill, R.id.user_birthday, "1999年05月01日");
        type(fill, R.id.user_location, "北京");
        type(fill, R.id.user_height, "168cm");
        type(fill, R.id.user_education, "本科");
        type(fill, R.id.user_salary, "5000-10000");
        type(fill, R.id.user_marriage, "未婚");
        assertFalse(fill.findViewById(R.id.banner_right_txt).isEnabled());
        ((RadioButton) fill.findViewById(R.id.user_gender_f)).setChecked(true);
        assertTrue(fill.findViewById(R.id.banner_right_txt).isEnabled());
    }
}
