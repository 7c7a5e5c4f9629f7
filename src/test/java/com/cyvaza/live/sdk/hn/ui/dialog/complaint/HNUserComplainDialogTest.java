package com.cyvaza.live.sdk.hn.ui.dialog.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/**
 * The HN report dialog: the kinds of complaint from the backend, one picked and sent is kept there.
 */
@RunWith(RobolectricTestRunner.class)
public class HNUserComplainDialogTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aKindPickedAndSentIsKeptByTheBackend() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        JYFUser before = LoginCache.getCurrentUser();
        JYFUser current = new JYFUser();
        current.uid = "100001";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            HNUserComplainDialog dialog = new HNUserComplainDialog(page.get(), "100002", "1", "20001");
            dialog.show();
            RecyclerView options = dialog.findViewById(R.id.complaint_content_container);
            await(() -> options.getAdapter().getItemCount() > 0);
            assertEquals(5, options.getAdapter().getItemCount());
            options.measure(0, 0);
            options.layout(0, 0, 600, 1000);
            Button first = options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radio_button);
            assertEquals("广告欺诈", first.getText().toString());
            first.performClick();
            dialog.findViewById(R.id.complain_submit).performClick();
            assertFalse(dialog.isShowing());
            await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
            assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.equals("/hnlive/complaint/submit")
                    && call.params.get("touid").equals("100002") && call.params.get("option_id").equals("1")));
        } finally {
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
            backend.stop();
        }
    }
}
