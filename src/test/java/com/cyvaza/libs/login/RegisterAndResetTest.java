package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The login page's register and find-password pages against the backend stand-in: a register
 * with the SMS code makes a user who is logged in, a reset logs in with the new password, and a
 * wrong field or code shows the page's or the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static final String DESKTOP = "com.cyvaza.libs.home.activity.BottomTabUIActivity";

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

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(Activity page, int id) throws InterruptedException {
        Thread.sleep(600); // past the app's 500 ms double-click guard
        page.findViewById(id).performClick();
        settle();
    }

    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** The register form filled and sent with the given code; the profile page it opens, or null. */
    private static Intent registerForm(String mobile, String code, String password) throws InterruptedException {
        RegistActivity page = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(page, R.id.regist_mobile, mobile);
        click(page, R.id.regist_getcode);
        type(page, R.id.regist_vcode, code != null ? code : SocialdRoutes.smsCode(BACKEND, "reg", "86", mobile));
        type(page, R.id.regist_password, password);
        click(page, R.id.regist_next);
        return Shadows.shadowOf(page).getNextStartedActivity();
    }

    private static UserinfoFillActivity fillProfileAndSend(Intent next) throws InterruptedException {
        UserinfoFillActivity page = Robolectric.buildActivity(UserinfoFillActivity.class, next).setup().get();
        ((RadioButton) page.findViewById(R.id.user_gender_f)).setChecked(true);
        type(page, R.id.user_nickname, "Dora");
        type(page, R.id.user_birthday, "1999年05月01日");
        type(page, R.id.user_location, "北京");
        type(page, R.id.user_height, "168");
        type(page, R.id.user_education, "本科");
        type(page, R.id.user_salary, "5000-10000");
        type(page, R.id.user_marriage, "未婚");
        click(page, R.id.banner_right_txt);
        return page;
    }

    @Test
    public void registerWithTheSmsCodeMakesAUserAndLogsIn() throws Exception {
        Intent next = registerForm("13900000009", null, "dora-pass-9");
        assertEquals(UserinfoFillActivity.class.getName(), next.getComponent().getClassName());
        UserinfoFillActivity profile = fillProfileAndSend(next);
        assertEquals(DESKTOP, Shadows.shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        String uid = LoginCache.getSessionKey();
        assertEquals("Dora", BACKEND.getProfile(uid).getString("1"));
        assertEquals("f", BACKEND.getProfile(uid).getString("2"));
        assertEquals("Dora", LoginCache.getCurrentUser().nickname);
    }

    @Test
    public void resetWithTheSmsCodeSetsTheNewPassword() throws Exception {
        FindByMobile1Activity first = Robolectric.buildActivity(FindByMobile1Activity.class).setup().get();
        type(first, R.id.find_mobile, "13800000002");
        click(first, R.id.find_vcode_get_tv);
        type(first, R.id.ed_verifyCode, SocialdRoutes.smsCode(BACKEND, "reset", "86", "13800000002"));
        settle();
        Intent next = Shadows.shadowOf(first).getNextStartedActivity();
        FindByMobile2Activity second = Robolectric.buildActivity(FindByMobile2Activity.class, next).setup().get();
        type(second, R.id.find_reset_pwd, "ben-new-pass");
        type(second, R.id.find_reset_pwd_confirm, "ben-new-pass");
        click(second, R.id.commit_login_tv);
        assertEquals("100002", LoginCache.getSessionKey());
        assertEquals(DESKTOP, Shadows.shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // the old password is refused, the new one logs in
        logOut();
        LoginActivityTest.signIn("13800000002", "ben-pass-2");
        assertNotEquals("100002", LoginCache.getSessionKey());
        LoginActivityTest.signIn("13800000002", "ben-new-pass");
        assertEquals("100002", LoginCache.getSessionKey());
    }

    @Test
    public void aWrongFieldOrCodeShowsItsMessage() throws Exception {
        // the form's own check: a number of letters, no code
        assertEquals(null, registerForm("abc", "123456", "dora-pass-9"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, registerForm("13900000008", "", "dora-pass-9"));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // the server's: a code it did not send, at the register and at the reset's check
        fillProfileAndSend(registerForm("13900000008", "000000", "dora-pass-9"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(LoginCache.getSessionKey()));

        FindByMobile1Activity reset = Robolectric.buildActivity(FindByMobile1Activity.class).setup().get();
        type(reset, R.id.find_mobile, "13800000001");
        click(reset, R.id.find_vcode_get_tv);
        type(reset, R.id.ed_verifyCode, "000000");
        settle();
        assertEquals("验证码错误", ((TextView) reset.findViewById(R.id.verify_code_error)).getText().toString());
    }

    @Test
    public void aResetMailGoesToAKnownAddressOnly() throws Exception {
        FindByEmailActivity page = Robolectric.buildActivity(FindByEmailActivity.class).setup().get();
        type(page, R.id.find_email_address, "nobody@mail.example");
        click(page, R.id.find_email_submit);
        assertEquals("该邮箱未注册", ShadowToast.getTextOfLatestToast());
        type(page, R.id.find_email_address, "anna@mail.example");
        click(page, R.id.find_email_submit);
        assertEquals("重置密码邮件已发送至anna@mail.example", ShadowToast.getTextOfLatestToast());
    }
}
