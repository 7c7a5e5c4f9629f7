package com.cyvaza.live.jyui.Interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The interaction record page: the sent gift tab lists the gifts the user sent from the backend's
 * gift records, and a row of someone on live opens the room; the empty list offers the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class JYInteractiveRecordActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<JYInteractiveRecordActivity> page;
    private JYFUser before;

    @Before
    public void setUp() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        before = LoginCache.getCurrentUser();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(before);
        backend.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void sentGiftsListTheBackendsRecordsAndARowOpensTheRoom() throws Exception {
        PageTests.logInCurrent(100001);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        JYInteractiveRecordActivity activity = page.get();
        await(() -> activity.findViewById(R.id.ranklist_recycler) != null);
        RecyclerView list = activity.findViewById(R.id.ranklist_recycler);
        await(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);

        assertEquals("Chen", ((TextView) row.findViewById(R.id.live_ui_ranklist_user_name)).getText().toString());
        assertEquals("x1", ((TextView) row.findViewById(R.id.live_ui_rank_list_gift_num_tv)).getText().toString());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("hylive/api/interact/gift_send")));

        Thread.sleep(600);
        row.performClick();
        Intent room = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("20001", room.getStringExtra("roomId"));
    }

    @Test
    public void noSentGiftShowsTheEmptyPageWhoseButtonLeaves() throws Exception {
        PageTests.logInCurrent(100003);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        JYInteractiveRecordActivity activity = page.get();
        await(() -> activity.findViewById(R.id.interact_fragment_nodata_btn) != null);

        TextView button = activity.findViewById(R.id.interact_fragment_nodata_btn);
        assertEquals("去看直播", button.getText().toString());
        button.performClick();
        assertTrue(activity.isFinishing());
    }
}
