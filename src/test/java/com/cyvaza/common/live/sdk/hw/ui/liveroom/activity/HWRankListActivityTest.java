package com.cyvaza.common.live.sdk.hw.ui.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The HW room's rank pages: the gifts given in the room's anchor's room, the anchor's own figure
 * below, the top three in the first row and the others below them; a room without gifts shows
 * its tip.
 */
@RunWith(RobolectricTestRunner.class)
public class HWRankListActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<? extends HWLiveRoomWeekRankActivity> page;
    private JYFUser before;
    private String host;

    @Before
    public void setUp() throws Exception {
        host = PageTests.startBackend(backend);
        before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        LoginCache.setCurrentUser(before);
        backend.stop();
    }

    /** The user enters room 20001 (Chen's) and gives count gifts of pid there. */
    private void give(String uid, String pid, int count) throws Exception {
        String token = "token=token-" + uid;
        PageTests.post(host + "/hylive/into_room", token + "&room_id=20001");
        PageTests.post(host + "/hylive/props/send_gift", token + "&room_id=20001&touid=100003&pid=" + pid + "&count=" + count);
    }

    private static Intent room(Class<?> screen, String anchor) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("roomUid", anchor);
    }

    /** The first place's name in the list's first row, once the list is laid out ("" before). */
    private static String topName(RecyclerView list) {
        PageTests.layOut(list);
        return list.getChildCount() == 0 ? "" : text(list.getChildAt(0), R.id.hw_rank_top_name_1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dayPageShowsTheGiversAndTheAnchorsFigure() throws Exception {
        give("100001", "12", 3);
        give("100002", "11", 1);
        page = Robolectric.buildActivity(HWNewRoomRankListActivity.class, room(HWNewRoomRankListActivity.class, "100003")).setup();
        HWNewRoomRankListActivity activity = (HWNewRoomRankListActivity) page.get();
        TextView current = activity.findViewById(R.id.hw_rank_current);
        PageTests.await(() -> current.getText().length() > 0);

        assertEquals("主播 Chen 收到 100钻", current.getText().toString());
        assertEquals(View.VISIBLE, current.getVisibility());
        RecyclerView list = activity.findViewById(R.id.live_room_rank_recycler);
        PageTests.layOut(list);
        View top = list.getChildAt(0);
        assertEquals("Anna", text(top, R.id.hw_rank_top_name_1));
        assertEquals("90钻", text(top, R.id.hw_rank_top_value_1));
        assertEquals("Ben", text(top, R.id.hw_rank_top_name_2));
        assertEquals(View.INVISIBLE, top.findViewById(R.id.hw_rank_top_name_3).getVisibility());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("hwroom/api/rank/list")
                && "0".equals(call.param("listType")) && "100003".equals(call.param("roomUid"))));
    }

    @Test
    public void weekPageRanksTheWeeksGivers() throws Exception {
        give("100001", "11", 1);
        give("100002", "11", 2);
        give("100001", "12", 1);
        page = Robolectric.buildActivity(HWLiveRoomWeekRankActivity.class, room(HWLiveRoomWeekRankActivity.class, "100003")).setup();
        RecyclerView list = page.get().findViewById(R.id.live_room_rank_recycler);
        PageTests.await(() -> topName(list).length() > 0);

        assertEquals("Anna", text(list.getChildAt(0), R.id.hw_rank_top_name_1));
        assertEquals("40钻", text(list.getChildAt(0), R.id.hw_rank_top_value_1));
        assertEquals("Ben", text(list.getChildAt(0), R.id.hw_rank_top_name_2));
        assertEquals("20钻", text(list.getChildAt(0), R.id.hw_rank_top_value_2));
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("hwroom/api/rank/list")
                && "1".equals(call.param("listType")) && "30".equals(call.param("size"))));
    }

    @Test
    public void aRoomWithoutGiftsShowsItsTip() throws Exception {
        page = Robolectric.buildActivity(HWLiveRoomWeekRankActivity.class, room(HWLiveRoomWeekRankActivity.class, "100002")).setup();
        TextView tip = page.get().findViewById(R.id.tv_hw_rank_no_data_tip);
        PageTests.await(() -> tip.getText().length() > 0);

        assertEquals("还没有人送礼物", tip.getText().toString());
        assertEquals(View.GONE, page.get().findViewById(R.id.hw_rank_current).getVisibility());
    }
}
