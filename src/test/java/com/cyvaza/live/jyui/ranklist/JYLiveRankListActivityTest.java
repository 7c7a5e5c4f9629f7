package com.cyvaza.live.jyui.ranklist;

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
 * The rank list screen: the charm and fate lists from the backend's gift records; a follow from a
 * row is kept by the backend and shown on the row, and on the other tab's row of that user; a row
 * on live opens its room.
 */
@RunWith(RobolectricTestRunner.class)
public class JYLiveRankListActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<JYLiveRankListActivity> page;
    private JYFUser before;

    @Before
    public void setUp() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(before);
        backend.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRankTheGiftsAndARowFollowsOrOpensTheRoom() throws Exception {
        page = Robolectric.buildActivity(JYLiveRankListActivity.class).setup();
        JYLiveRankListActivity activity = page.get();
        RecyclerView charm = activity.findViewById(R.id.charm_recycler);
        RecyclerView fate = activity.findViewById(R.id.fate_recycler);
        await(() -> charm.getAdapter().getItemCount() > 1 && fate.getAdapter().getItemCount() > 1);

        assertEquals("Anna", text(row(charm, 0), R.id.live_ui_ranklist_user_name));
        assertEquals("魅力值 60", text(row(charm, 0), R.id.live_ui_ranklist_fatevalue));
        assertEquals("Ben", text(row(fate, 0), R.id.live_ui_ranklist_user_name));
        assertEquals("缘分值 60", text(row(fate, 0), R.id.live_ui_ranklist_fatevalue));

        TextView follow = row(fate, 0).findViewById(R.id.live_ui_ranklist_state);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        await(() -> follow.getText().length() == 0);
        assertEquals("", follow.getText().toString());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("hylive/api/user/follow")
                && "100002".equals(call.param("touid"))));

        row(charm, 1).findViewById(R.id.live_ui_ranklist_state).performClick();
        Intent room = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("20001", room.getStringExtra("roomId"));
    }

    @Test
    public void aFollowOnOneTabShowsOnTheOther() throws Exception {
        PageTests.logInCurrent(100002);
        page = Robolectric.buildActivity(JYLiveRankListActivity.class).setup();
        JYLiveRankListActivity activity = page.get();
        RecyclerView charm = activity.findViewById(R.id.charm_recycler);
        RecyclerView fate = activity.findViewById(R.id.fate_recycler);
        await(() -> charm.getAdapter().getItemCount() > 1 && fate.getAdapter().getItemCount() > 1);
        assertEquals("Anna", text(row(fate, 1), R.id.live_ui_ranklist_user_name));
        assertEquals("关注", text(row(charm, 0), R.id.live_ui_ranklist_state));

        row(fate, 1).findViewById(R.id.live_ui_ranklist_state).performClick();
        await(() -> text(row(charm, 0), R.id.live_ui_ranklist_state).isEmpty());
        assertEquals("", text(row(charm, 0), R.id.live_ui_ranklist_state));
    }

    @Test
    public void aFollowShowsOnTheOtherTabAfterTheScreenIsRecreated() throws Exception {
        PageTests.logInCurrent(100002);
        page = Robolectric.buildActivity(JYLiveRankListActivity.class).setup().recreate();
        RecyclerView charm = page.get().findViewById(R.id.charm_recycler);
        RecyclerView fate = page.get().findViewById(R.id.fate_recycler);
        await(() -> charm.getAdapter().getItemCount() > 1 && fate.getAdapter().getItemCount() > 1);

        row(fate, 1).findViewById(R.id.live_ui_ranklist_state).performClick();
        await(() -> text(row(charm, 0), R.id.live_ui_ranklist_state).isEmpty());
        assertEquals("", text(row(charm, 0), R.id.live_ui_ranklist_state));
    }
}
