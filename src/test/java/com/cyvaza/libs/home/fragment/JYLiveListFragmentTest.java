package com.cyvaza.libs.home.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JYLiveListFragmentTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    /** The home screen's live tab lists the date channel's rooms as the live list's rows; a row opens its room. */
    @Test
    public void showsTheDateChannelsRoomsWhoseRowOpensItsRoom() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        JYLiveListFragment fragment = JYLiveListFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PageTests.await(() -> fragment.getRecyclerView().getAdapter().getItemCount() == 2);
        RecyclerView rooms = fragment.getRecyclerView();
        PageTests.layOut(rooms);
        assertEquals("1", PageTests.lastCall(backend, "/hylive/room/list").params.get("channelId"));
        View row = rooms.getChildAt(0);
        assertEquals("Chen", text(row, R.id.tv_nickname));
        assertEquals(".26岁", text(row, R.id.tv_name_desc));
        assertEquals("128人观看", text(row, R.id.tv_audience));
        assertEquals("#交友#周末一起聊聊天", text(row, R.id.tv_title));

        row.performClick();
        Intent room = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.framework.live.LiveActivityImpl", room.getComponent().getClassName());
        assertEquals("1", room.getStringExtra("channelId"));
        assertEquals("20001", room.getStringExtra("roomId"));
        controller.pause().stop().destroy();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
