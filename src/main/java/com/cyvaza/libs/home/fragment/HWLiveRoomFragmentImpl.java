/*
 * Supplies the HW live-room fragment's theme: each createLiveRoomTheme call builds a new
 * LiveRoomTheme and fills it through HWLiveRoomConfigurator.configureLiveRoom with the fragment's
 * live context.
 */
package com.cyvaza.libs.home.fragment;

import com.cyvaza.common.live.sdk.base.ui.liveroom.config.LiveRoomTheme;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWLiveRoomFragment;
import com.cyvaza.libs.home.hwlive.HWLiveRoomConfigurator;

/**
 * 描述：HWLiveRoomFragmentImpl
 */
public class HWLiveRoomFragmentImpl extends HWLiveRoomFragment {

    @Override
    public LiveRoomTheme createLiveRoomTheme() {
        LiveRoomTheme theme = new LiveRoomTheme();
        HWLiveRoomConfigurator.configureLiveRoom(getLiveContext(), theme);
        return theme;
    }
}
