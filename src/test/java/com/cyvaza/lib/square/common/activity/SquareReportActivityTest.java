package com.cyvaza.lib.square.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.lib.square.R;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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
        for (int i = 0; i < 100 && !page.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void tickedReasonsAreReportedAndPageCloses() throws Exception {
        assertTrue(report(1, 4).isFinishing());
        BackendServer.Call call = BACKEND.getReceived().get(BACKEND.getReceived().size() - 1);
        assertEquals("reportlegalship", call.param("fun"));
        assertEquals("55", call.param("did"));
        assertEquals("[1,4]", call.param("reasonid"));
    }

    @Test
    public void noReasonTickedIsRefused() throws Exception {
        int calls = BACKEND.getReceived().size();
        report();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, BACKEND.getReceived().size());
    }
}
