package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.UserPrefs;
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

/** The login page's password login (its first tab) against the backend stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    static View signIn(String mobile, String password) throws InterruptedException {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginPwdFragment).findFirst().get().getView();
        ((TextView) form.findViewById(R.id.login_mobile)).setText(mobile);
        ((TextView) form.findViewById(R.id.login_password)).setText(password);
        Thread.sleep(600); // past the app's 500 ms double-click guard
        form.findViewById(R.id.login_signin).performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return page.getWindow().getDecorView();
    }

    @Test
    public void passwordLoginKeepsTheUserAndTheAccount() throws Exception {
        signIn("13800000001", "anna-pass-1");
        assertEquals("100001", LoginCache.getSessionKey());
        assertEquals("Anna", LoginCache.getCurrentUser().nickname);
        assertEquals("86&13800000001", UserPrefs.getSavedAccount());
        // and leads on to the home screen
        assertEquals("com.cyvaza.libs.home.activity.BottomTabUIActivity", Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        View page = signIn("13800000001", "wrong");
        assertEquals("账号或密码错误", ((TextView) page.findViewById(R.id.server_crash_txt)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.server_crash_layout).getVisibility());
    }

    @Test
    public void codeLoginTakesTheNumbersSmsCode() throws Exception {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginVcodeFragment).findFirst().get().getView();
        ((TextView) form.findViewById(R.id.login_mobile)).setText("13800000002");
        Thread.sleep(600); // past the app's 500 ms double-click guard
        form.findViewById(R.id.login_getcode).performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        ((TextView) form.findViewById(R.id.login_vcode)).setText(SocialdRoutes.smsCode(BACKEND, "jylogin", "86", "13800000002"));
        Thread.sleep(600);
        form.findViewById(R.id.login_signin).performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("100002", LoginCache.getSessionKey());
    }

    @Test
    public void youleEntryOpensItsLoginPageOverHttps() throws Exception {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Thread.sleep(600); // past the app's 500 ms double-click guard
        page.findViewById(R.id.login_youle).performClick();
        Intent web = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.webbrowser.JY_WebBrowser", web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://w.portal.example/w/joinlogin/youl/auth1.jsp?client_id="));
    }
}
