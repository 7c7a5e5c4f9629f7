package com.cyvaza.sdk.vc.appointment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** The video date history: the user's dates from the backend; a long press deletes one there. */
@RunWith(RobolectricTestRunner.class)
public class VCDateHistoryActivityTest {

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

    @Test
    public void showsTheDatesAndDeletesOneOnLongPress() throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ActivityController<VCDateHistoryActivity> controller = Robolectric.buildActivity(VCDateHistoryActivity.class).setup();
        try {
            RecyclerView list = controller.get().getListView();
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.getChildAt(1).performLongClick();
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void itsPushNoticeOpensThisAppsPushSettings() throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ActivityController<VCDateHistoryActivity> controller = Robolectric.buildActivity(VCDateHistoryActivity.class).setup();
        try {
            Thread.sleep(600); // past the app's 500 ms double-click guard
            controller.get().findViewById(com.cyvaza.sdk.vc.R.id.appointment_notice_switch).performClick();
            android.content.Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals("com.cyvaza.libs.setting.PushSettingActivity", next.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
