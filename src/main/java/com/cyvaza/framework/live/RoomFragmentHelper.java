package com.cyvaza.framework.live;

import android.app.Activity;

import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;

/**
 * Finishes the room config of the app's room page: with or without the floating button manager.
 */
public class RoomFragmentHelper {

    public static void configureWithFloatButton(Activity activity, LiveRoomConfig config) {
        config.setShowFloatButton(true);
    }

    public static void configureWithoutFloatButton(Activity activity, LiveRoomConfig config) {
        config.setShowFloatButton(false);
    }
}
