package com.cyvaza.live.sdk.jy.ui.livelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.livestart.JYLiveStartActivity;
import com.cyvaza.live.sdk.jy.ui.transfer.JYTransferActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The JY live list: the transfer page opens it, its channel's rooms come from the backend, a row opens its room; the start page starts a live. */
@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<LiveListActivity> controller;
    private ActivityController<JYLiveStartActivity> start;

    @Before
    public void start() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        UserPrefs.setCurUid("100001");
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (start != null) {
            start.pause().stop().destroy();
        }
        backend.stop();
    }

    private LiveRoomListSubFragment channelPage() {
        Fragment list = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment child : list.getChildFragmentManager().getFragments()) {
            if (child instanceof LiveRoomListSubFragment && "1".equals(((LiveRoomListSubFragment) child).getChannelId())) {
                return (LiveRoomListSubFragment) child;
            }
        }
        return null;
    }

    @Test
    public void transferOpensTheListWhoseRoomRowOpensItsRoom() throws Exception {
        JYTransferActivity transfer = Robolectric.buildActivity(JYTransferActivity.class).setup().get();
        Intent intent = Shadows.shadowOf(transfer).getNextStartedActivity();
        assertEquals(LiveListActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(LiveListActivity.class, intent).setup();

        PageTests.await(() -> channelPage() != null && channelPage().getRecyclerView().getAdapter().getItemCount() == 2);
        RecyclerView rooms = channelPage().getRecyclerView();
        PageTests.layOut(rooms);
        assertEquals("#交友#周末一起聊聊天", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.3万人观看", ((TextView) rooms.getChildAt(1).findViewById(R.id.tv_audience)).getText().toString());

        rooms.getChildAt(0).performClick();
        Intent room = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.framework.live.LiveActivityImpl", room.getComponent().getClassName());
        assertEquals("20001", room.getStringExtra("roomId"));
    }

    @Test
    public void startPageStartsALiveThatTheListShowsFirst() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        start = Robolectric.buildActivity(JYLiveStartActivity.class).setup();
        ((TextView) start.get().findViewById(R.id.ready_live_add_title)).setText("晚安电台");
        PageTests.await(() -> ((TextView) start.get().findViewById(R.id.ready_live_free_count_tips)).getText().length() > 0);
        assertEquals("今日还可免费开播3次", ((TextView) start.get().findViewById(R.id.ready_live_free_count_tips)).getText().toString());

        start.get().findViewById(R.id.ready_live_begin).performClick();
        PageTests.await(() -> start.get().liveInfo != null);
        assertEquals("晚安电台", start.get().liveInfo.title);

        controller = Robolectric.buildActivity(LiveListActivity.class).setup();
        PageTests.await(() -> channelPage() != null && channelPage().getRecyclerView().getAdapter().getItemCount() == 3);
        RecyclerView rooms = channelPage().getRecyclerView();
        PageTests.layOut(rooms);
        assertTrue(((TextView) rooms.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().contains("晚安电台"));
    }
}
