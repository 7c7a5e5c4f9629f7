/*
 * Handles the live room's lifecycle callbacks. When initialisation completes, it asks the room
 * presenter to set up the room with this fragment's id and type. On leave it releases the
 * presenter, and on destroy it finishes the hosting activity. createRoomPresenter builds a
 * JYLiveRoomPresenter from the config, which the gift panel later casts getRoomPresenter() to.
 * Offset, margin and padding callbacks and recommendation items are accepted and ignored.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.fragment;

import syvelio.mage.log.Logger;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LinkMicPanel;
import com.cyvaza.live.sdk.jy.ui.liveroom.presenter.JYLiveRoomPresenter;

/**
 * 直播间页面
 */

public abstract class JYLiveRoomFragment extends JYLiveRoomContainerFragment {

    @Override
    public void onInitCompleted() {

        Logger.log("JYLiveRoomFragment", "liveRoom init completed!");

        // Without a presenter, initRoom is skipped and the room is left uninitialised rather than
        // throwing.
        if (getRoomPresenter() != null) {

            getRoomPresenter().initRoom(getRoomId(), getRoomType());

        }
    }

    @Override
    public void onJoinCompleted() {
        Logger.log("JYLiveRoomFragment", "liveRoom join completed!");
    }

    @Override
    public void onRecommendItem(LiveRecommendItem sdkUser) {

    }

    @Override
    public boolean shouldHandleUserList(ProtocolMessage message) {
        // Messages are handled unless their source equals "hnlive"; calling equals on the literal
        // means a null source is still handled instead of throwing.
        return !"hnlive".equals(message.getSource());
    }

    @Override
    public void onLeaveCompleted() {

        Logger.log("JYLiveRoomFragment", "liveRoom leave completed!");

        releasePresenter();
    }

    @Override
    public void onDestroyCompleted() {

        Logger.log("JYLiveRoomFragment", "liveRoom destroy completed!");

        // 关闭当前容器
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onLeftOffset(float left) {

    }

    @Override
    public void onTopOffset(float top) {

    }

    @Override
    public void onRightOffset(float right) {

    }

    @Override
    public void onBottomOffset(float bottom) {

    }

    @Override
    protected LinkMicPanel createRoomPresenter(LiveRoomConfig config) {
        return new JYLiveRoomPresenter(config);
    }

    @Override
    public void onBottomMargin(float bottom) {

    }

    @Override
    public void onRightMargin(float right) {

    }


    @Override
    public void onTopMargin(float top) {

    }

    @Override
    public void onLeftMargin(float left) {

    }

    @Override
    public void onRightPadding(float right) {

    }

    @Override
    public void onBottomPadding(float bottom) {

    }
}
