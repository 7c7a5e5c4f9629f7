package com.cyvaza.live.sdk.base.ui.liveroom.config;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig.Options;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.base.ui.liveroom.state.LiveRoomState;
import com.cyvaza.live.sdk.player.controller.LiveRoomController;

/**
 * What a room presenter needs of its room page (the room fragment is its own config): the room's
 * parameters, its containers, its player controller and options, and the hooks the presenter calls
 * as the room goes through init, join, leave and destroy.
 */
public interface LiveRoomConfig extends com.cyvaza.live.sdk.base.ui.liveroom.interfaces.LiveRoomInfoProvider {

    // ---- parameters of the room (the screen's intent) ----
    String getChannelId();

    String getRoomId();

    /** The room's id (the visit card's name for it). */
    default String getLiveRoomId() {
        return getRoomId();
    }

    String getPushStreamUrl();

    String getTagId();

    String getOtherParams();

    String getOrderSource();

    boolean isAgreeInviteLinkMic();

    boolean isAnchorEnter();

    boolean isQuickLinkMic();

    String getQuickLinkMicParams();

    /** The room kind ("roomType" of the intent, 0 when absent). */
    default int getRoomType() {
        String type = getLiveActivity() == null ? null : getLiveActivity().getIntent().getStringExtra("roomType");
        try {
            return type == null ? 0 : Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- the page ----
    Activity getLiveActivity();

    LiveRoomFragment getLiveRoomFragment();

    /** What the room's requests are bound to: the room fragment. */
    default androidx.fragment.app.Fragment getRequestContext() {
        return getLiveRoomFragment();
    }

    LiveRoomState getRoomState();

    /** The room's look: open rooms on the room colour, closed ones on black. */
    default LiveRoomState resolveRoomState(boolean isOpen) {
        return new LiveRoomState(isOpen);
    }

    void setRoomBackground(boolean isOpen);

    FrameLayout getScreenContainer();

    RelativeLayout getChatContainer();

    FrameLayout getInputContainer();

    FrameLayout getAnimContainer();

    FrameLayout getHeaderRootLayout();

    FrameLayout getBottomLayout();

    FrameLayout getRecommendContainer();

    FrameLayout getTriggerContainer();

    void showMessage(int msgResID, int showTime);

    void showMessage(String msgStr, int showTime);

    void switchRoom(String roomId, String otherParams);

    void replayStream();

    // ---- player and options ----
    LiveRoomConfig setOptions(Options options);

    Options getOptions();

    /** {@link #setOptions}, under the name the HN room page sets them by. */
    default LiveRoomConfig setSdkSettings(Options options) {
        return setOptions(options);
    }

    LiveRoomConfig setController(LiveRoomController controller);

    LiveRoomController getController();

    LiveRoomConfig setShowFloatButton(boolean show);

    boolean isShowFloatButton();

    /** Builds the config the room presenter is made with. */
    LiveRoomConfig createRoomConfig(boolean showFloatButtonManager);

    // ---- hooks ----
    void onInitCompleted();

    void onJoinCompleted();

    void onLeaveCompleted();

    void onDestroyCompleted();

    void onRecommendItem(LiveRecommendItem item);

    /** Told when the room's recommended user list has come. */
    default void shouldHandleUserList(LiveRecommendItem item) {
    }

    /** Told when the room shown changes its id (the HN room). */
    default void onRoomIdChanged(long id) {
    }

    // ---- layout offsets the room's panels report (the JY room) ----
    default void onLeftOffset(float left) {
    }

    default void onTopOffset(float top) {
    }

    default void onRightOffset(float right) {
    }

    default void onBottomOffset(float bottom) {
    }

    default void onLeftMargin(float left) {
    }

    default void onTopMargin(float top) {
    }

    default void onRightMargin(float right) {
    }

    default void onBottomMargin(float bottom) {
    }

    default void onRightPadding(float right) {
    }

    default void onBottomPadding(float bottom) {
    }
}
