package com.cyvaza.framework.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.cyvaza.live.sdk.base.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The JY live room page: entering the room of the intent, and leaving it when put out. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Before
    public void grant() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> pages = new java.util.ArrayList<>();

    private <T extends android.app.Activity> T open(org.robolectric.android.controller.ActivityController<T> page) {
        pages.add(page);
        return page.setup().get();
    }

    // the rooms are closed after each test, so their receivers (LocalBroadcastManager's, kept across
    // tests) hear no later test's messages
    @org.junit.After
    public void closeRooms() {
        for (org.robolectric.android.controller.ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void roomPageEntersTheIntentsRoomAndLeavesWhenKickedOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivityImpl.class).putExtra("roomId", "1001");
        LiveActivityImpl activity = open(Robolectric.buildActivity(LiveActivityImpl.class, intent));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getRoomFragment().getRoomPresenter());
        assertEquals("1001", activity.getRoomFragment().getRoomPresenter().getRoomInfo().getRoomId());
        ColorDrawable background = (ColorDrawable) activity.findViewById(R.id.live_room_main).getBackground();
        assertEquals(0xFF2B2233, background.getColor());

        // another room's kick-out is not this room's
        activity.getRoomFragment().getRoomPresenter().handleUserListMessage(
                com.cyvaza.live.protocol.LiveMessageFactory.createKickedOutMessage("2002"));
        assertFalse(activity.isFinishing());

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.cyvaza.live.im.kicked_out"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherRoomsUserListIsNotThisRooms() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivityImpl.class).putExtra("roomId", "1001");
        com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter presenter =
                open(Robolectric.buildActivity(LiveActivityImpl.class, intent)).getRoomFragment().getRoomPresenter();
        presenter.handleUserListMessage(com.cyvaza.live.protocol.message.ProtocolMessage.fromJson(
                new org.json.JSONObject("{\"roomId\":\"2002\",\"users\":[{\"uid\":\"7\"}]}")));
        assertTrue(presenter.getOnlineUsers().isEmpty());
        presenter.handleUserListMessage(com.cyvaza.live.protocol.message.ProtocolMessage.fromJson(
                new org.json.JSONObject("{\"roomId\":\"1001\",\"users\":[{\"uid\":\"7\"}]}")));
        assertEquals("7", presenter.getOnlineUsers().get(0).getUserId());
    }

    @Test
    public void messagesAfterThePresenterIsReleasedAreLeftAlone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivityImpl.class).putExtra("roomId", "1001");
        LiveActivityImpl activity = open(Robolectric.buildActivity(LiveActivityImpl.class, intent));
        activity.getRoomFragment().releasePresenter();

        com.cyvaza.live.protocol.im.message.CustomMessage message = new com.cyvaza.live.protocol.im.message.CustomMessage();
        message.type = 1;
        message.roomId = "1001";
        assertTrue(activity.handleCustomMessage(new com.cyvaza.live.protocol.message.custom.CustomMessage(message)));
        assertFalse(activity.shouldDispatchJson(
                new org.json.JSONObject("{\"go\":\"live_1101\",\"link\":{\"roomId\":\"2002\"}}")));
    }

    @Test
    public void sdkPageHostsTheRoomFragment() {
        LiveSDKActivity activity = open(Robolectric.buildActivity(LiveSDKActivity.class));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("LiveRoomListFragment") instanceof LiveRoomFragmentImpl);
    }
}
