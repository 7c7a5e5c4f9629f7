package com.cyvaza.live.sdk.hn.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.live.protocol.im.message.CustomMessage;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens the HN live room (jump name "LSDKHNLiveRoom") for the room a message names.
 */
public class LiveNavigator {

    /**
     * Starts the HN room screen with the message's room; reuse brings the screen already open to
     * the front (its onNewIntent switches the room). A message without a room opens nothing.
     */
    public static void open(Activity activity, CustomMessage message, boolean reuse) {
        if (activity == null || message == null || message.roomId == null || message.roomId.isEmpty()) {
            return;
        }
        JumpBuilder jump = JumpBuilder.create("LSDKHNLiveRoom").put("roomId", message.roomId);
        if (message.content != null && message.content.has("otherParams")) {
            jump.put("otherParams", message.content.optString("otherParams"));
        }
        if (reuse) {
            jump.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        jump.start(activity);
    }

    /** Opens the room a message names ({@link #open}), under the name the HN pages call. */
    public static void navigateToRoom(Activity activity, CustomMessage message, boolean reuse) {
        open(activity, message, reuse);
    }
}
