package com.cyvaza.common.live.sdk.base.ui.liveroom.fragment;

import com.cyvaza.live.sdk.hn.ui.liveroom.fragment.HNLiveRoomContainerFragment;

/**
 * The base room page of the live rooms: the room's containers on the base room layout
 * (HNLiveRoomContainerFragment, which holds no room's logic) and the room fragment's intent
 * parameters, presenter and player config.
 */
public abstract class LiveRoomFragment extends HNLiveRoomContainerFragment {
}
