package com.cyvaza.sdk.vc.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** The video chat record page: the user's records from the backend, a deletion, the overlay without the privilege. */
@RunWith(RobolectricTestRunner.class)
public class FCFlahChatRecordAcitivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static ActivityController<FCFlahChatRecordAcitivity> open(String uid) {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
        return Robolectric.buildActivity(FCFlahChatRecordAcitivity.class).setup();
    }

    @Test
    public void showsTheRecordsAndDeletesOneOnConfirm() throws InterruptedException {
        ActivityController<FCFlahChatRecordAcitivity> controller = open("100001");
        try {
            RecyclerView list = controller.get().getListView();
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.getChildAt(0).performLongClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            dialog.findViewById(R.id.lib_framework_lg_bt2).performClick();
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aRefreshReplacesTheRecordsShown() throws InterruptedException {
        ActivityController<FCFlahChatRecordAcitivity> controller = open("100001");
        try {
            RecyclerView list = controller.get().getListView();
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(controller.get().getRefreshLayout().autoRefresh());
            waitFor(() -> !controller.get().getRefreshLayout().isRefreshing());
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withoutThePrivilegeTheOverlayCountsTheRecordsKept() throws InterruptedException {
        ActivityController<FCFlahChatRecordAcitivity> controller = open("100002");
        try {
            waitFor(() -> controller.get().findViewById(R.id.flash_chat_record_privilege_txt) != null);
            TextView text = controller.get().findViewById(R.id.flash_chat_record_privilege_txt);
            assertNotNull(text);
            assertEquals("有1条视频记录，开通特权即可查看", text.getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
