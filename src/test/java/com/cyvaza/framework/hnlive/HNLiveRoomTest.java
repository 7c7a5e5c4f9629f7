package com.cyvaza.framework.hnlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenter.HNLiveRoomPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import syvelio.mage.jump.builder.JumpBuilder;

/** The HN live room page: opened by its jump name, it enters the room and takes only HN messages. */
@RunWith(RobolectricTestRunner.class)
public class HNLiveRoomTest {

    private HNLiveRoomActivityImpl activity;
    private org.robolectric.android.controller.ActivityController<HNLiveRoomActivityImpl> room;

    @Before
    public void openRoom() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpBuilder.create("LSDKHNLiveRoom").put("roomId", "3003").start(host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        room = Robolectric.buildActivity(HNLiveRoomActivityImpl.class, intent).setup();
        activity = room.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // the room is closed after each test, so its receiver (LocalBroadcastManager's, kept across
    // tests) hears no later test's messages
    @org.junit.After
    public void closeRoom() {
        room.pause().stop().destroy();
    }

    private void receive(String json) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.cyvaza.live.im.msg_custom").putExtra("content", json));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roomPageEntersTheJumpsRoomWithTheHNPresenter() {
        LiveRoomPresenter presenter = activity.getRoomFragment().getRoomPresenter();
        assertTrue(presenter instanceof HNLiveRoomPresenter);
        assertEquals("3003", presenter.getRoomInfo().getRoomId());
    }

    @Test
    public void onlyHNUserListsCountAndAnAgreedCertMarksThePairAsLovers() {
        receive("{\"type\":1,\"roomId\":\"3003\",\"users\":[{\"uid\":\"7\"}]}");
        LiveRoomPresenter presenter = activity.getRoomFragment().getRoomPresenter();
        assertEquals(0, presenter.getOnlineUsers().size());

        receive("{\"type\":1,\"platform\":\"hnlive\",\"roomId\":\"3003\",\"users\":[{\"uid\":\"7\"},{\"uid\":\"8\"}]}");
        assertEquals(2, presenter.getOnlineUsers().size());

        // agreed in another room: a dialog names the pair, and the pair are lovers here too
        receive("{\"code\":1022,\"platform\":\"hnlive\",\"roomId\":\"4004\",\"status\":3,"
                + "\"leftUser\":{\"uid\":\"7\",\"nickName\":\"A\"},\"rightUser\":{\"uid\":\"9\",\"nickName\":\"B\"}}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, presenter.getOnlineUsers().get(0).getIsLovers());
        assertEquals(0, presenter.getOnlineUsers().get(1).getIsLovers());
    }
}
