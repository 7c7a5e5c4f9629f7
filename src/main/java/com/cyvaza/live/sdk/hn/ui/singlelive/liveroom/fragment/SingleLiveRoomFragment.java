/*
 * Drives the room lifecycle for the single-live screen on top of the container layout. When
 * initialisation completes it asks the presenter to enter the room, leaving the room calls
 * handleRoomLeft, and destruction finishes the host activity. The presenter is created here as a
 * SingleLiveRoomPresenter from the room config. User-list messages are accepted only from the
 * "hnlive" group, and the callbacks for progress, size, rotation and similar values do nothing.
 */
package com.cyvaza.live.sdk.hn.ui.singlelive.liveroom.fragment;

import syvelio.mage.log.Logger;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.core.LinkMicPanel;
import com.cyvaza.live.sdk.hn.ui.singlelive.liveroom.presenter.SingleLiveRoomPresenter;

public abstract class SingleLiveRoomFragment extends SingleLiveRoomContainerFragment {

    @Override
    public void onJoinCompleted() {
        Logger.log("SingleLiveRoomFragment", "liveRoom join completed!");
    }

    @Override
    public void onInitCompleted() {
        Logger.log("SingleLiveRoomFragment", "liveRoom init completed!");

        // If no presenter exists the room is not entered, and nothing reports this.
        if (getRoomPresenter() != null) {
            getRoomPresenter().enterRoom(getEnterRoomParams(), getEnterRoomSource());
        }
    }

    @Override
    public void onLeaveCompleted() {
        Logger.log("JYLiveRoomFragment", "liveRoom leave completed!");

        handleRoomLeft();
    }

    @Override
    public void onDestroyCompleted() {
        Logger.log("JYLiveRoomFragment", "liveRoom destroy completed!");

        // 关闭Activity
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean shouldHandleUserList(ProtocolMessage pMessage) {
        // Returns true only for the "hnlive" group; any other group, or a null group, gives false.
        if ("hnlive".equals(pMessage.getGroup())){
            return true;
        }
        return false;
    }

    @Override
    protected LinkMicPanel createRoomPresenter(LiveRoomConfig config) {
        return new SingleLiveRoomPresenter(config);
    }

    @Override
    public void onRecommendItemSelected(LiveRecommendItem audience) {

    }

    @Override
    public void onProgressChanged(float progress) {

    }

    @Override
    public void onRatioChanged(float ratio) {

    }

    @Override
    public void onAlphaChanged(float alpha) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onHeightChanged(float height) {

    }

    @Override
    public void onWidthChanged(float width) {

    }

    @Override
    public void onRotationChanged(float rotation) {

    }

    @Override
    public void onSpeedChanged(float speed) {

    }

    @Override
    public void onOffsetChanged(float offset) {

    }

    @Override
    public void onMarginChanged(float margin) {

    }
}
