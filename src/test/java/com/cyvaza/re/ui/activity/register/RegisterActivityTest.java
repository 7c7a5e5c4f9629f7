package com.cyvaza.re.ui.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyvaza.re.R;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Part re's register page: both ways open (phone and e-mail tabs); a new number gets its SMS code, a known one is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<RegisterActivity> controller;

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
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bothTabsShowAndANewNumberGetsItsCode() throws Exception {
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity page = controller.get();
        View emailTab = page.findViewById(R.id.register_email_tab);
        waitFor(() -> emailTab.getVisibility() == View.VISIBLE && page.findViewById(R.id.edit_phone) != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.register_phone_tab).getVisibility());
        assertEquals(View.VISIBLE, emailTab.getVisibility());

        EditText phone = page.findViewById(R.id.edit_phone);
        phone.setText("13800000001");
        page.findViewById(R.id.request_valid_code_button).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        phone.setText("13912345678");
        page.findViewById(R.id.request_valid_code_button).performClick();
        waitFor(() -> SocialdRoutes.smsCode(BACKEND, "reg", "86", "13912345678") != null);
        assertNotNull(SocialdRoutes.smsCode(BACKEND, "reg", "86", "13912345678"));
    }

    @Test
    public void anAddressWithALongTopLevelDomainIsSentForChecking() throws Exception {
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity page = controller.get();
        View emailTab = page.findViewById(R.id.register_email_tab);
        waitFor(() -> emailTab.getVisibility() == View.VISIBLE);
        emailTab.performClick();
        waitFor(() -> page.findViewById(R.id.edit_email) != null);
        // the phone page holds fields of the same ids: take the e-mail page's own
        View form = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.cyvaza.re.ui.fragment.register.RegisterEmailFragment).findFirst().get().getView();
        ((EditText) form.findViewById(R.id.edit_email)).setText("ann@mail.info");
        ((EditText) form.findViewById(R.id.edit_password)).setText("abc12345");
        ((EditText) form.findViewById(R.id.edit_nickname)).setText("Ann");
        form.findViewById(R.id.submit_layout).performClick();
        waitFor(() -> BACKEND.getReceived().stream().anyMatch(call -> call.path.equals("/Api/Reglogin/checkEmail")));
        assertTrue(BACKEND.getReceived().stream().anyMatch(call -> call.path.equals("/Api/Reglogin/checkEmail")));
    }
}
