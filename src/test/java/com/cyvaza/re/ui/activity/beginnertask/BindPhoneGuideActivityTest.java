package com.cyvaza.re.ui.activity.beginnertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.ReRoutes;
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

/**
 * The newcomer tasks' phone binding guide: the SIM's number (its last 11 characters) is filled in,
 * the get-code button checks the binding (app.php mobilebang checkbang) and has the code sent
 * (sendmsg), and the number is bound with it (addbang, kept by the backend); a wrong code binds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneGuideActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<BindPhoneGuideActivity> guide;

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
        guide.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    /** The guide as the device with that SIM number (none when null) opens it. */
    private BindPhoneGuideActivity open(String simNumber) {
        Intent intent = new Intent().putExtra("title", "绑定手机").putExtra("subtitle", "完成任务得奖励");
        guide = Robolectric.buildActivity(BindPhoneGuideActivity.class, intent);
        TelephonyManager phone = (TelephonyManager) guide.get().getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(phone).setLine1Number(simNumber);
        return guide.setup().get();
    }

    @Test
    public void theSimNumberIsBoundWithTheCodeSentForIt() throws Exception {
        PageTests.logInCurrent(100003);
        BindPhoneGuideActivity page = open("+8613912345679");
        assertEquals("绑定手机", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("13912345679", page.et_phone.getText().toString());
        assertTrue(page.tv_getcode.isEnabled());

        page.tv_getcode.performClick();
        PageTests.await(() -> page.isFinish);
        String code = ReRoutes.bindCode(BACKEND, "100003", "13912345679");
        page.et_validcode.setText(code);
        assertTrue(page.rel_submit.isEnabled());
        page.rel_submit.performClick();
        PageTests.await(page::isFinishing);
        assertEquals("13912345679", ReRoutes.mobile(BACKEND, "100003"));
    }

    @Test
    public void aWrongCodeBindsNothingAndTheSubmitRowShowsItsTextAgain() throws Exception {
        PageTests.logInCurrent(100003);
        BindPhoneGuideActivity page = open(null);
        page.et_phone.setText("13912340000");
        page.et_validcode.setText("00000");
        page.rel_submit.performClick();
        PageTests.await(() -> page.img_loading.getVisibility() != View.VISIBLE);
        assertEquals("提交", page.tv_submitbtn.getText().toString());
        assertTrue(!page.isFinishing());
        assertNotEquals("13912340000", ReRoutes.mobile(BACKEND, "100003"));
    }
}
