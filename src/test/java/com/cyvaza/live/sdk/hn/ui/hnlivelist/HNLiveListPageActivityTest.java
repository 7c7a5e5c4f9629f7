package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;
import com.cyvaza.live.sdk.hn.ui.transfer.HNTransferActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import syvelio.framework.refresh2.api.RefreshLayout;

import java.util.Collections;
import java.util.List;

/** The HN room list: the transfer page opens it, its tabs and rooms come from the backend, a row opens its room. */
@RunWith(RobolectricTestRunner.class)
public class HNLiveListPageActivityTest {

    private final BackendServer backend = new BackendServer();
    private String host;
    private ActivityController<HNLiveListPageActivity> controller;

    @Before
    public void start() throws Exception {
        host = PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    private <T extends Fragment> T page(Class<T> type) {
        Fragment list = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment child : list.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    @Test
    public void transferOpensTheListWhoseFriendsRowOpensItsRoom() throws Exception {
        HNTransferActivity transfer = Robolectric.buildActivity(HNTransferActivity.class).setup().get();
        Intent intent = Shadows.shadowOf(transfer).getNextStartedActivity();
        assertEquals(HNLiveListPageActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(HNLiveListPageActivity.class, intent).setup();

        PageTests.await(() -> page(HNLiveBlindListFragment.class) != null
                && page(HNLiveBlindListFragment.class).getRecyclerView().getAdapter().getItemCount() == 2);
        RecyclerView rooms = page(HNLiveBlindListFragment.class).getRecyclerView();
        assertEquals(2, rooms.getAdapter().getItemCount());
        PageTests.layOut(rooms);
        assertEquals("Chen", ((TextView) rooms.getChildAt(0).findViewById(R.id.live_hn_blind_user_nickname)).getText().toString());
        assertEquals("Ben", ((TextView) rooms.getChildAt(0).findViewById(R.id.live_hn_blind_list_nickname)).getText().toString());

        rooms.getChildAt(0).performClick();
        Intent room = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.framework.hnlive.HNLiveRoomActivityImpl", room.getComponent().getClassName());
        assertEquals("3003", room.getStringExtra("roomId"));
    }

    @Test
    public void entertainmentListPutsFollowedRoomsBeforeTheRecommendedOnes() throws Exception {
        PageTests.post(host + "/hylive/api/user/follow", "token=token-100001&touid=100002");
        controller = Robolectric.buildActivity(HNLiveListPageActivity.class).setup();
        PageTests.await(() -> page(HNLiveBlindRecreationListFragment.class) != null
                && page(HNLiveBlindRecreationListFragment.class).listModel.size() > 1);
        HNLiveBlindRecreationListFragment list = page(HNLiveBlindRecreationListFragment.class);
        // the followed title, Ben's room, the recommended title, Chen's room
        assertEquals(4, list.listModel.size());
        assertEquals("您关注的", list.listModel.get(0).getHeader().getTitle());
        assertEquals("100002", list.listModel.get(1).getLiveRoom().getOwner().getUserId());
        assertEquals("精彩推荐", list.listModel.get(2).getHeader().getTitle());
        assertEquals("100003", list.listModel.get(3).getLiveRoom().getOwner().getUserId());
    }

    @Test
    public void aLoadedMoreFollowedRoomGoesAfterTheFollowedOnes() throws Exception {
        PageTests.post(host + "/hylive/api/user/follow", "token=token-100001&touid=100002");
        controller = Robolectric.buildActivity(HNLiveListPageActivity.class).setup();
        PageTests.await(() -> page(HNLiveBlindRecreationListFragment.class) != null
                && page(HNLiveBlindRecreationListFragment.class).listModel.size() > 1);
        HNLiveBlindRecreationListFragment list = page(HNLiveBlindRecreationListFragment.class);
        list.onLoadMore((RefreshLayout) null);
        List<RecommendItem> rooms = Collections.singletonList(RecommendItem.fromJson(
                new JSONObject("{\"roomId\":4103,\"owner\":{\"uid\":\"100004\"}}")));
        list.onDataLoaded(rooms, rooms, Collections.emptyList());
        assertEquals("100002", list.listModel.get(1).getLiveRoom().getOwner().getUserId());
        assertEquals("100004", list.listModel.get(2).getLiveRoom().getOwner().getUserId());
        assertEquals("精彩推荐", list.listModel.get(3).getHeader().getTitle());
    }
}
