package com.cyvaza.lib.square.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;

import com.cyvaza.lib.square.R;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import syvelio.mage.token.TokenManager;

/** Reporting a square post: the ticked reasons (1-based) go to the backend, none ticked is refused. */
@RunWith(RobolectricTestRunner.class)
public class SquareReportActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static SquareReportActivity report(int... boxes) throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareReportActivity.class)
                .putExtra("reportId", "55").putExtra("mode_type", 3);
        SquareReportActivity page = Robolectric.buildActivity(SquareReportActivity.class, intent).setup().get();
        for (int box : boxes) {
            page.findViewById(R.id.class.getField("layout_" + box).getInt(null)).performClick();
        }
        Thread.sleep(600); // past the app's double-click guard
        page.findViewById(R.id.banner_right_txt).performClick();
        for (int i = 0; i < 200 && !page.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void tickedReasonsAreReportedAndPageCloses() throws Exception {
        assertTrue(report(1, 4).isFinishing());
        BackendServer.Call call = null;
        for (BackendServer.Call heard : BACKEND.getReceived()) {
            call = "reportlegalship".equals(heard.param("fun")) ? heard : call;
        }
        assertEquals("55", call.param("did"));
        assertEquals("[1,4]", call.param("reasonid"));
    }

    @Test
    public void noReasonTickedIsRefused() throws Exception {
        long calls = BACKEND.getReceived().stream().filter(c -> "reportlegalship".equals(c.param("fun"))).count();
        report();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, BACKEND.getReceived().stream().filter(c -> "reportlegalship".equals(c.param("fun"))).count());
    }

    @Test
    public void additionalTextIsHandedBackOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportAdditionalActivity.class)
                .putExtra("additional", "spam");
        ReportAdditionalActivity page = Robolectric.buildActivity(ReportAdditionalActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_additional)).append(" links");
        Thread.sleep(600); // past the app's double-click guard
        page.findViewById(R.id.banner_title_left_arrow).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertEquals("spam links", Shadows.shadowOf(page).getResultIntent().getStringExtra("additional"));
    }

    @Test
    public void typedAdditionalTextOutlastsLeavingThePageAndComingBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportAdditionalActivity.class)
                .putExtra("additional", "spam");
        ActivityController<ReportAdditionalActivity> page = Robolectric.buildActivity(ReportAdditionalActivity.class, intent).setup();
        EditText input = page.get().findViewById(R.id.et_additional);
        input.append(" links");
        page.pause().stop().restart().start().resume();
        assertEquals("spam links", input.getText().toString());
    }
}
