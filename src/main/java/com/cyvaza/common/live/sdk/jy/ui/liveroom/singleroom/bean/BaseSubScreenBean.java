/*
 * Holds the state of one sub-screen in a single live room: its view container, user, position, and
 * enabled, muted, hidden, z-order, highlight, self and interactive flags. updateSubScreen checks
 * its inputs and then takes one of two paths. It either calls updateEmptyView, or it derives the
 * fields from the pusher, the accepting user and the room state held by LiveRoomManager, then
 * calls updateView. reset clears every field so the same object can be filled again. Subclasses
 * supply the media view, the filled and empty styling, and the voice-level indicator.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.bean;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.BaseLiveRoomPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;

/**
 * 子画面基类Bean
 */

public abstract class BaseSubScreenBean {

    // 视频窗口类型
    public static final int TYPE_PUSHER = 1;
    /**
     * updateSubScreen stores TYPE_PUSHER or TYPE_GUEST in position and elsewhere compares position
     * with the literal 2, so TYPE_GUEST has to stay equal to 2 for those checks to match.
     */
    public static final int TYPE_GUEST = 2;

    // 主播默认尺寸业务
    public static final int SCREEN_NORMAL = 1;
    /**
     * SCREEN_NORMAL above is the screen type VideoSubScreenBean passes to the one-argument
     * constructor.
     */
    public static final int SCREEN_LARGE = 2;
    public static final int SCREEN_SMALL = 3;

    /**
     * updateSubScreen only ever tests linkType against 1, the same value as LABEL_SINGLE; every
     * other value, including 0, 2 and 3, leads to z-order 0.
     */
    public static final int LABEL_NONE = 0;
    public static final int LABEL_SINGLE = 1;
    public static final int LABEL_DOUBLE = 2;
    public static final int LABEL_TRIPLE = 3;

    /**
     * 子画面UI容器
     */
    private FrameLayout screenView;

    /**
     * 该窗口，所对应直播间的用户信息
     */
    private LiveUser user;

    /**
     * 窗口在直播间中的位置
     */
    private int position;

    /**
     * 窗口类型
     */
    private int screenType;

    /**
     * 窗口是否可用
     * 注意考虑连麦情况的
     */
    private boolean enabled;

    /**
     * 是否被禁言窗口
     */
    private boolean muted;

    /**
     * 是否被隐藏窗口
     */
    private boolean hidden = false;

    /**
     * z轴顺序
     */
    private int zOrder;

    /**
     * 是否被连麦，高亮框框
     */
    private boolean highlighted;

    /**
     * 是否是本人窗口
     */
    private boolean selfView;

    /**
     * 连麦标签
     */
    private int linkType;

    /**
     * 是否可交互
     */
    private boolean interactive = false;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    /**
     * Leaves screenType at 0, the same value reset restores.
     */
    public BaseSubScreenBean() {

    }

    /**
     * screenType has no setter, so this constructor is the only place it is set; after reset,
     * getScreenType returns 0 for the rest of this instance's life.
     */
    public BaseSubScreenBean(int screenType) {
        this.screenType = screenType;
    }

    public FrameLayout getScreenView() {
        return screenView;
    }

    public void setScreenView(FrameLayout screenView) {
        this.screenView = screenView;
    }

    public LiveUser getUser() {
        return user;
    }

    public void setUser(LiveUser user) {
        this.user = user;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getScreenType() {
        return screenType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setSelfView(boolean selfView) {
        this.selfView = selfView;
    }

    public boolean isSelfView() {
        return selfView;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * 重置对象
     */
    public void reset() {
        // Drops the view and user references and zeroes every number and flag, screenType
        // included, which cannot be set again afterwards.
        this.screenView = null;
        this.user = null;
        this.position = 0;
        this.screenType = 0;
        this.enabled = false;
        this.zOrder = 0;
        this.highlighted = false;
        this.muted = false;
        this.hidden = false;
        this.linkType = 0;
        this.selfView = false;
        this.interactive = false;
    }

    /**
     * 更新子画面信息
     */
    public void updateSubScreen(Context context,
                                BaseLiveRoomPresenter roomPresenter,
                                LiveUser pushUser,
                                LiveUser accpetUser,
                                boolean isMute,
                                boolean isEmpty) {

        // 当Presenter不存在，那么，App内部属于错误状态
        if (roomPresenter == null) {

            // A missing presenter logs and returns before any field changes, so the bean keeps
            // whatever state it had.
            Logger.error(
                    "JYLiveRoomBaseSubScreenBean",
                    "updataSubScreen fail!\n" +
                            "case: roomPresenter is null !"
            );

            return;
        }

        // 更新空窗口
        if (isEmpty) {

            // The empty path changes no field here, so position, user, flags and z-order keep
            // their previous values; the non-empty path calls updateView only after the user and
            // every flag have been set.
            updateEmptyView(context, roomPresenter);

        } else {

            // 没有主播是不合法的
            if (pushUser == null) {

                // Both pushUser and accpetUser are required on the non-empty path; if either is
                // null, the method logs and returns with nothing changed.
                Logger.error(
                        "JYLiveRoomBaseSubScreenBean",
                        "updataSubScreen fail!\n" +
                                "case: pusher is null !"
                );

                return;
            }

            // 没有用户信息是不合法的
            if (accpetUser == null) {

                Logger.error(
                        "JYLiveRoomBaseSubScreenBean",
                        "updataSubScreen fail!\n" +
                                "case: selfInfo is null !"
                );

                return;
            }

            // 窗口位置判断
            if (StringUtil2.isEmpty(pushUser.getUserId())
                    || StringUtil2.isEmpty(accpetUser.getUserId())
                    || !pushUser.getUserId().equals(accpetUser.getUserId())) {

                // Position becomes TYPE_GUEST only when both ids are non-empty and equal. For
                // example, pusher "a" with accepting user "a" gives 2, while "a" with "b", or any
                // empty id, gives 1.
                setPosition(BaseSubScreenBean.TYPE_PUSHER);

            } else {

                setPosition(BaseSubScreenBean.TYPE_GUEST);

            }

            // 设置窗口使能判断
            if (LiveRoomManager.getInstance().isAnchor()) {

                // The two roles get opposite results: on the anchor side a window is enabled
                // unless its position is 2, and on the viewer side it is enabled only at position
                // 2.
                setEnabled(getPosition() != 2);

            } else {

                setEnabled(getPosition() == 2);

            }

            // 设置声音开启
            setMuted(isMute);

            // 设置窗口连麦类型
            setLinkType(linkType);

            // 设置窗口Z顺序处理
            if (LiveRoomManager.getInstance().getRoomInfo().getLinkMicUsers().size() > 0) {

                // Z-order is non-zero only while the room has link-mic users and linkType is 1. In
                // that case it is 1 for the anchor, 2 when the room's anchor is in link-mic mode,
                // and 3 otherwise.
                if (LiveRoomManager.getInstance().isAnchor()) {

                    if (getLinkType() == 1) {

                        setZOrder(1);
                    } else {

                        setZOrder(0);
                    }

                } else if (LiveRoomManager.getInstance().getRoomInfo().getAnchor().isLinkMicMode()) {

                    if (getLinkType() == 1) {

                        setZOrder(2);
                    } else {

                        setZOrder(0);
                    }

                } else {

                    if ((getLinkType() == 1)) {

                        setZOrder(3);
                    } else {

                        setZOrder(0);

                    }

                }

            } else {

                setZOrder(0);
            }

            // 直播间用户
            setUser(pushUser);

            // 设置是否是本人窗口
            setSelfView(pushUser.getUserId().equals(LiveRoomManager.getInstance().getRoomInfo().getSelfUser().getUserId()));

            // 设置当前窗口可交互设置
            if (isSelfView()) {

                // selfView compares the pusher's id with the room's self user id. A self view is
                // never interactive, an anchor may interact with every other view, and a viewer
                // only with views at position 2.
                setInteractive(false);

            } else {

                if (LiveRoomManager.getInstance().isAnchor()) {

                    setInteractive(true);

                } else {

                    setInteractive(getPosition() == 2);

                }

            }

            // 更新窗口
            updateView(context, roomPresenter);

        }

    }

    /**
     * True only for a non-null user with a non-empty id that LiveRoomManager can find in the room;
     * the lookup uses the id alone.
     */
    public boolean hasRoomUser(LiveUser user) {
        return user != null
                && !StringUtil2.isEmpty(user.getUserId())
                && LiveRoomManager.getInstance().findUser(user.getUserId()) != null;
    }

    /**
     * 更新子画面音量标识
     */
    public abstract void updateVoiceLevel(Context context, double soundlevel);

    /**
     * 更新子画面样式
     */
    public abstract void updateView(Context context, BaseLiveRoomPresenter roomPresenter);

    /**
     * 更新空窗口子画面样式
     */
    public abstract void updateEmptyView(Context context, BaseLiveRoomPresenter roomPresenter);

    /**
     * 获得媒体播放控件
     */
    public abstract View getView();

}
