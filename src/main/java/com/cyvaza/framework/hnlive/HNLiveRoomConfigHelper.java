package com.cyvaza.framework.hnlive;

import android.app.Activity;

import com.cyvaza.framework.live.RoomFragmentHelper;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;

/**
 * Finishes the HN room page's config as the app's room page does ({@link RoomFragmentHelper}): a
 * playing room with the floating button manager, an idle one without.
 */
class HNLiveRoomConfigHelper extends RoomFragmentHelper {

    static void configurePlaying(Activity activity, LiveRoomConfig config) {
        configureWithFloatButton(activity, config);
    }

    static void configureIdle(Activity activity, LiveRoomConfig config) {
        configureWithoutFloatButton(activity, config);
    }
}
