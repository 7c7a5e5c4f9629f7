/*
 * On destroy, runs the superclass teardown first, then releases the shared emoticon wall manager.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import com.cyvaza.live.sdk.ui.emoticon.EmoticonWallManager;

/**
 * 动态表情
 */
public abstract class JYLiveRoomEmotionWallFragment extends JYLiveRoomAPIFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        EmoticonWallManager.getInstance().release();
    }
}
