package com.cyvaza.re.ui.activity.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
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

/** Part re's find-password page by e-mail: a malformed address is refused at once, a user's address gets the reset mail and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdByEmailActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<FindPwdByEmailActivity> controller;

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

    @Test
    public void aUsersAddressGetsTheResetMail() throws Exception {
        controller = Robolectric.buildActivity(FindPwdByEmailActivity.class).setup();
        FindPwdByEmailActivity page = controller.get();
        EditText input = page.findViewById(R.id.input_email);
        input.setText("not-an-address");
        page.findViewById(R.id.log_submit_btn).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());

        input.setText("ben@mail.cn");
        page.findViewById(R.id.log_submit_btn).performClick();
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertEquals("重置密码邮件已发送至ben@mail.cn", ShadowToast.getTextOfLatestToast());
        assertFalse(page.loadingIcon.isShown());
    }

    @Test
    public void anAddressWithALongTopLevelDomainIsNotRefused() {
        controller = Robolectric.buildActivity(FindPwdByEmailActivity.class).setup();
        FindPwdByEmailActivity page = controller.get();
        ((EditText) page.findViewById(R.id.input_email)).setText("ann@mail.info");
        page.findViewById(R.id.log_submit_btn).performClick();
        assertNotEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
