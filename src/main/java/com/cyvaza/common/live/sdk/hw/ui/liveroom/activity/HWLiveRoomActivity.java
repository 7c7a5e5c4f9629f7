package com.cyvaza.common.live.sdk.hw.ui.liveroom.activity;

import android.graphics.Color;
import android.text.TextUtils;

import com.cyvaza.common.live.sdk.base.ui.liveroom.fragment.LiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWLiveRoomFragment;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomActivity;

/**
 * The HW live room screen: shows the room fragment that the subclass creates.
 */
public abstract class HWLiveRoomActivity extends LiveRoomActivity {

    /** The room fragment, once created. */
    protected HWLiveRoomFragment hwLiveRoomFragment;

    public abstract LiveRoomFragment createLiveRoomFragment();

    @Override
    public LiveRoomFragment getRoomFragment() {
        return createLiveRoomFragment();
    }

    @Override
    public int getStatusBarStyle() {
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;
    }

    /** A message naming another room switches this screen to that room. */
    @Override
    public void onCustomMessage(com.cyvaza.live.protocol.model.custom.CustomMessage customMessage) {
        if (customMessage != null && !TextUtils.isEmpty(customMessage.roomId) && handleCustomMessage(new CustomMessage(customMessage))) {
            enterRoom(customMessage.roomId, null);
        }
    }
}
