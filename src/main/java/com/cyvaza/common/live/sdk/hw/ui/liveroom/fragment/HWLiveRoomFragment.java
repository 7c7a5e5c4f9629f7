package com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.common.live.sdk.base.ui.liveroom.config.LiveRoomTheme;
import com.cyvaza.common.live.sdk.base.ui.liveroom.fragment.LiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.activity.HWLiveRoomActivity;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.LiveRoomPresenter;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.player.controller.impl.room.LiveRoomSdkImpl;

import syvelio.mage.log.Logger;

/**
 * The HW live room page on the base room: its look (background, trigger bar) comes from the theme
 * that the subclass creates, its stream plays through the room's player.
 */
public abstract class HWLiveRoomFragment extends LiveRoomFragment {

    private LiveRoomTheme liveRoomTheme;

    /** The room's theme; called once, on first use. */
    public abstract LiveRoomTheme createLiveRoomTheme();

    public Context getLiveContext() {
        return getActivity();
    }

    public LiveRoomTheme getLiveRoomConfig() {
        if (liveRoomTheme == null) {
            liveRoomTheme = createLiveRoomTheme();
        }
        return liveRoomTheme;
    }

    public HWLiveRoomActivity getLiveRoomActivity() {
        return (HWLiveRoomActivity) getActivity();
    }

    @Override
    public Activity getLiveActivity() {
        return getActivity();
    }

    @Override
    public com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment getLiveRoomFragment() {
        return this;
    }

    /** The state's look, then the theme's background where it has one. */
    @Override
    public void setRoomBackground(boolean roomFlag) {
        super.setRoomBackground(roomFlag);
        if (getLiveRoomConfig().getBackgroundResource() != 0) {
            getView().findViewById(R.id.live_room_main).setBackgroundResource(getLiveRoomConfig().getBackgroundResource());
        }
    }

    @Override
    public LiveRoomConfig createRoomConfig(boolean startPlay) {
        setOptions(LiveSdkManager.getInstance().getOptions()).setController(new LiveRoomSdkImpl(getActivity()));
        return setShowFloatButton(startPlay);
    }

    @Override
    protected LiveRoomPresenter createRoomPresenter(LiveRoomConfig config) {
        return new LiveRoomPresenter(config);
    }

    @Override
    public void onInitCompleted() {
        if (getRoomPresenter() != null) {
            getRoomPresenter().initRoom(getRoomId(), getRoomType());
        }
    }

    @Override
    public void onJoinCompleted() {
        Logger.log("HWLiveRoomFragment", "liveRoom join completed!");
    }

    @Override
    public void onLeaveCompleted() {
        releasePresenter();
    }

    @Override
    public void onDestroyCompleted() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean shouldHandleUserList(ProtocolMessage message) {
        return !"hnlive".equals(message.getPlatform());
    }

    @Override
    public void onRecommendItem(LiveRecommendItem item) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getController() != null) {
            getController().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getController() != null) {
            getController().resume();
        }
    }
}
