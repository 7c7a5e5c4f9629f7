/*
 * Wires the room's lifecycle callbacks. Finishing init asks the presenter to join with the room
 * config and callback, finishing leave releases the presenter, and finishing destroy closes the
 * host activity. createRoomPresenter supplies an HNLiveRoomPresenter built from the config. Only
 * user-list messages whose platform is "hnlive" are handled, and the recommend and beauty setters
 * do nothing in this class.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.fragment;

import syvelio.mage.log.Logger;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LinkMicPanel;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenter.HNLiveRoomPresenter;

/**
 * 继承自直播间容器页，实现流程回调的封装。
 */
public abstract class HNLiveRoomFragment extends HNLiveRoomContainerFragment {

    /**
     * 回调：初始化完成
     */
    @Override
    public void onInitCompleted() {
        Logger.log("JYLiveRoomFragment", "liveRoom init completed!");

        // If no presenter exists at this point, the join is skipped with no error or retry.
        if (getRoomPresenter() != null) {
            getRoomPresenter().joinRoom(getRoomConfig(), getRoomCallback());
        }
    }

    /**
     * 回调：加入完成
     */
    @Override
    public void onJoinCompleted() {
        Logger.log("JYLiveRoomFragment", "liveRoom join completed!");
    }

    @Override
    public void onLeaveCompleted() {
        Logger.log("JYLiveRoomFragment", "liveRoom leave completed!");
        // Releases the presenter only after the leave has completed, so the leave runs with the
        // presenter still in place.
        releasePresenter();
    }

    @Override
    public boolean shouldHandleUserList(ProtocolMessage message) {
        // Putting the constant first gives false rather than an exception when the platform is
        // null; the message itself must not be null.
        return "hnlive".equals(message.getPlatform());
    }

    /**
     * 回调：销毁结束
     */
    @Override
    public void onDestroyCompleted() {
        Logger.log("JYLiveRoomFragment", "liveRoom destroy completed!");

        // getActivity() is null once the fragment is detached, and then nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected LinkMicPanel createRoomPresenter(LiveRoomConfig config) {
        return new HNLiveRoomPresenter(config);
    }

    @Override
    public void showRecommendItem(LiveRecommendItem item) {

    }

    /**
     * This and each following level setter accepts a level but has an empty body, so calling it
     * here changes nothing.
     */
    @Override
    public void setBeautyLevel(float level) {

    }

    @Override
    public void setWhitenLevel(float level) {

    }

    @Override
    public void setRuddyLevel(float level) {

    }

    @Override
    public void setSharpnessLevel(float level) {

    }

    @Override
    public void setEyeScaleLevel(float level) {

    }

    @Override
    public void setFaceSlimLevel(float level) {

    }

    @Override
    public void setFaceVLevel(float level) {

    }

    @Override
    public void setChinLevel(float level) {

    }

    @Override
    public void setFaceShortLevel(float level) {

    }

    @Override
    public void setNoseSlimLevel(float level) {

    }
}
