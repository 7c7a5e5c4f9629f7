/*
 * Supplies the live-room fragment for HWLiveRoomActivity: createLiveRoomFragment returns an
 * HWLiveRoomFragmentImpl that is created on first use and kept in the inherited hwLiveRoomFragment
 * field, so repeated calls return the same instance.
 */
package com.cyvaza.libs.home.activity;

import com.cyvaza.common.live.sdk.base.ui.liveroom.fragment.LiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.activity.HWLiveRoomActivity;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWLiveRoomFragment;
import com.cyvaza.libs.home.fragment.HWLiveRoomFragmentImpl;

public class HWLiveRoomActivityImpl extends HWLiveRoomActivity {

    @Override
    public LiveRoomFragment createLiveRoomFragment() {
        return getHwLiveRoomFragment();
    }

    // 首次调用时创建直播间fragment
    public HWLiveRoomFragment getHwLiveRoomFragment() {
        if (hwLiveRoomFragment == null) {
            hwLiveRoomFragment = new HWLiveRoomFragmentImpl();
        }
        return hwLiveRoomFragment;
    }
}
