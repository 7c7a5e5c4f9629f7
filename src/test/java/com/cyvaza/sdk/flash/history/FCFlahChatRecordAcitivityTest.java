package com.cyvaza.sdk.flash.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.sdk.flash.R;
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

/** The flash chat record page: the user's records from the backend, a deletion, the hint layer over kept records. */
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
    public void showsTheRecordsAndDeletesTheClickedOneOnConfirm() throws InterruptedException {
        ActivityController<FCFlahChatRecordAcitivity> controller = open("100001");
        try {
            RecyclerView list = controller.get().getListView();
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            View row = list.getChildAt(0);
            assertEquals("Bella", ((TextView) row.findViewById(R.id.lib_flash_name_tv)).getText().toString());
            assertEquals("165cm", ((TextView) row.findViewById(R.id.lib_flash_height_tv)).getText().toString());
            assertEquals("保密", ((TextView) ((View) list.getChildAt(1)).findViewById(R.id.lib_flash_height_tv)).getText().toString());
            // the records are open to this user: no hint layer
            assertNull(controller.get().findViewById(R.id.flash_chat_record_privilege_txt));
            row.performClick();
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
    public void keptRecordsAreNamedOnTheHintLayer() throws InterruptedException {
        ActivityController<FCFlahChatRecordAcitivity> controller = open("100002");
        try {
            waitFor(() -> controller.get().findViewById(R.id.flash_chat_record_privilege_txt) != null);
            TextView text = controller.get().findViewById(R.id.flash_chat_record_privilege_txt);
            assertNotNull(text);
            assertEquals("你有闪聊记录（9003）待查看，开通后即可查看", text.getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
