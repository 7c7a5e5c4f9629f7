package com.cyvaza.lib.profile.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.token.TokenManager;

/** The matchmaker's introduction (cmd_blind): a non-member is offered the paid one, and paying needs the coins. */
@RunWith(RobolectricTestRunner.class)
public class RoseRequestHandlerTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void waitFor(int requests) throws InterruptedException {
        for (int i = 0; i < 200 && BACKEND.getReceived().stream().filter(c -> c.path.endsWith("makerCommon")).count() < requests; i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void nonMemberIsOfferedThePaidIntroductionAndNeedsTheCoins() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();
        new RoseRequestHandler().sendRose(activity, "100003", "cyvaza", "e1");
        waitFor(1);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.send_match_text)).getText().toString().contains("Chen for 30 coins"));
        offer.findViewById(R.id.btn_send_no_stamp).performClick();
        waitFor(2);

        // the last introduction request (a socket left by an earlier test may also ask this backend)
        assertEquals("1", BACKEND.getReceived().stream().filter(c -> c.path.endsWith("makerCommon")).reduce((a, b) -> b).get().param("ispay"));
        assertEquals(20, BACKEND.getCoins("100002"));
        // the refusal's "next" 1 shows its message on the bound screen
        assertEquals("Not enough coins: the introduction costs 30", ShadowToast.getTextOfLatestToast());
    }
}
