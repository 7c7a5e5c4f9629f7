package com.cyvaza.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.SocialdRoutes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The phone binding page of com/cyvaza/bindphone: a five-digit code to the number, then the binding. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() throws Exception {
        LoginHelper.handleLoginSuccess(null, new JSONObject().put("uid", "100002").put("token", "token-100002")
                .put("token_expire", 3600), new JSONObject().put("1", "Ben").put("2", "m"));
    }

    @After
    public void logOut() {
        LoginCache.clearLoginInfo();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static BindPhoneActivity openWithCode(String number) throws InterruptedException {
        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.bind_phone_number_edit)).setText(number);
        TextView getCode = page.findViewById(R.id.bind_phone_idcode_get);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        waitUntil(() -> SocialdRoutes.smsCode(BACKEND, "bind", "86", number) != null);
        waitUntil(() -> page.getString(R.string.jy_bind_phone_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        return page;
    }

    @Test
    public void fiveDigitCodeBindsTheNumber() throws Exception {
        BindPhoneActivity page = openWithCode("13900000077");
        String code = SocialdRoutes.smsCode(BACKEND, "bind", "86", "13900000077");
        assertEquals(5, code.length());
        ((EditText) page.findViewById(R.id.bind_phone_idcode_edit)).setText(code);
        page.findViewById(R.id.bind_phone_submit_layout).performClick();
        TextView submit = page.findViewById(R.id.bind_phone_submit_text);
        waitUntil(() -> page.getString(R.string.jy_bind_phone_button_prompt4).equals(submit.getText().toString()));
        assertEquals(1, BACKEND.getProfile("100002").getInt("phoneAuthStatus"));
        // a second tap in the moments before the page closes sends no second binding
        assertFalse(page.findViewById(R.id.bind_phone_submit_layout).isEnabled());
        page.finish();
    }

    @Test
    public void wrongCodeShowsTheBackendsRefusal() throws Exception {
        BindPhoneActivity page = openWithCode("13900000078");
        String code = SocialdRoutes.smsCode(BACKEND, "bind", "86", "13900000078");
        String wrong = code.equals("00000") ? "11111" : "00000";
        ((EditText) page.findViewById(R.id.bind_phone_idcode_edit)).setText(wrong);
        page.findViewById(R.id.bind_phone_submit_layout).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.jy_bind_phone_button_prompt2),
                ((TextView) page.findViewById(R.id.bind_phone_submit_text)).getText().toString());
        page.finish();
    }

    @Test
    public void shortCodeIsRefusedByTheForm() {
        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.bind_phone_number_edit)).setText("13900000079");
        ((EditText) page.findViewById(R.id.bind_phone_idcode_edit)).setText("1234");
        page.findViewById(R.id.bind_phone_submit_layout).performClick();
        assertEquals(page.getString(R.string.jy_bind_phone_error_idcode_format), ShadowToast.getTextOfLatestToast());
        page.finish();
    }
}
