package com.cyvaza.re.ui.activity.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

/** Part re's find-password page: the number's SMS code is sent, a wrong code is refused, the right one opens the new password page, whose password is kept and logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdByPhoneActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<FindPwdByPhoneActivity> controller;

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
    public void theNumbersCodeIsSentAndOnlyTheRightCodeGoesOn() throws Exception {
        controller = Robolectric.buildActivity(FindPwdByPhoneActivity.class).setup();
        FindPwdByPhoneActivity page = controller.get();
        TextView getCode = page.findViewById(R.id.get_code_btn);
        assertFalse(getCode.isEnabled());
        ((EditText) page.findViewById(R.id.input_phone)).setText("13800000001");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        waitFor(() -> SocialdRoutes.smsCode(BACKEND, "reset", "86", "13800000001") != null && !getCode.isEnabled());
        String code = SocialdRoutes.smsCode(BACKEND, "reset", "86", "13800000001");
        assertNotNull(code);
        assertFalse(getCode.isEnabled());

        EditText codeInput = page.findViewById(R.id.input_code);
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.log_submit_btn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        codeInput.setText(code);
        page.findViewById(R.id.log_submit_btn).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
        assertEquals("com.cyvaza.re.ui.activity.pwd.ResetPwdActivity", opened[0].getComponent().getClassName());
        assertEquals("13800000001", opened[0].getStringExtra("mobile"));
        assertEquals(100001L, opened[0].getLongExtra("uid", 0));
        assertEquals(code, opened[0].getStringExtra("hash"));

        // the new password page it opens: the password kept, the user logged in with it
        ActivityController<ResetPwdActivity> reset = Robolectric.buildActivity(ResetPwdActivity.class, opened[0]).setup();
        try {
            ResetPwdActivity resetPage = reset.get();
            ((EditText) resetPage.findViewById(R.id.new_pwd)).setText("newpass66");
            ((EditText) resetPage.findViewById(R.id.confirm_pwd)).setText("newpass66");
            resetPage.findViewById(R.id.log_submit_btn).performClick();
            waitFor(() -> resetPage.isFinishing());
            assertTrue(resetPage.isFinishing());
            assertEquals("100001", com.cyvaza.libs.framework.cache.LoginCache.getUser().uid);
            assertNull(SocialdRoutes.smsCode(BACKEND, "reset", "86", "13800000001"));
        } finally {
            reset.pause().stop().destroy();
            com.cyvaza.libs.framework.cache.LoginCache.clearLoginInfo();
        }
    }
}
