package com.cyvaza.libs.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;
import com.cyvaza.live.sdk.player.LiveRoomPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The HW live room: opens with the configurator's theme and triggers and plays the stream it is given. */
@RunWith(RobolectricTestRunner.class)
public class HWLiveRoomTest {

    private static final String STREAM = "rtmp://127.0.0.1/live/5005";

    private org.robolectric.android.controller.ActivityController<HWLiveRoomActivityImpl> room;
    private HWLiveRoomActivityImpl activity;
    private HWLiveRoomFragment fragment;

    @Before
    public void openRoom() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(STREAM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HWLiveRoomActivityImpl.class)
                .putExtra("roomId", "5005").putExtra("pushStreamUrl", STREAM);
        room = Robolectric.buildActivity(HWLiveRoomActivityImpl.class, intent).setup();
        activity = room.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.getHwLiveRoomFragment();
    }

    @org.junit.After
    public void closeRoom() {
        room.pause().stop().destroy();
    }

    private LiveRoomPlayer player() {
        return (LiveRoomPlayer) fragment.getController().getPlayer();
    }

    @Test
    public void roomShowsTheConfiguredTriggersAndPlaysItsStream() {
        ViewGroup bar = (ViewGroup) fragment.getTriggerContainer().getChildAt(0);
        int[] actions = {1801, 2202, 2201, 1102, 1201, 1501, 1001};
        assertEquals(actions.length, bar.getChildCount());
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i], ((LiveTriggerView2) bar.getChildAt(i)).getTrigger().getTriggerAction());
        }
        assertEquals("5005", LiveRoomManager.getInstance().getCurrentRoom().getRoomId());
        assertEquals(STREAM, player().getUrl());
        assertTrue(player().isPlaying());
    }

    @Test
    public void beingPutOutLeavesTheRoomAndStopsItsStream() {
        LiveRoomPlayer player = player();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.cyvaza.live.im.kicked_out"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertNull(LiveRoomManager.getInstance().getCurrentRoom());
        assertTrue(activity.isFinishing());
    }
}
