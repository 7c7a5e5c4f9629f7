package com.cyvaza.live.sdk.jy.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.live.protocol.im.message.CustomMessage;

/**
 * Opens a JY live room screen for the room a message names.
 */
public class LiveRoomNavigator {

    /** The screen that shows JY rooms (the app's room screen). */
    static final String ROOM_SCREEN = "com.cyvaza.framework.live.LiveActivityImpl";

    /**
     * Starts the room screen with the message's room; reuse brings the screen already open to the
     * front (its onNewIntent switches the room). A message without a room opens nothing.
     */
    public static void openRoom(Activity activity, CustomMessage message, boolean reuse) {
        if (activity == null || message == null || message.roomId == null || message.roomId.isEmpty()) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, ROOM_SCREEN);
        intent.putExtra("roomId", message.roomId);
        if (message.content != null && message.content.has("otherParams")) {
            intent.putExtra("otherParams", message.content.optString("otherParams"));
        }
        if (reuse) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    /** Opens the room a message names ({@link #openRoom}), under the name the JY pages call. */
    public static void openLiveRoom(Activity activity, CustomMessage message, boolean reuse) {
        openRoom(activity, message, reuse);
    }
}
