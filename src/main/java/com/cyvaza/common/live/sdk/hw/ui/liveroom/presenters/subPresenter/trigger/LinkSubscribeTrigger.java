/*
 * Trigger with action code 1101 that replaces the single inherited background with two drawable
 * ids, one for the apply button and one for the subscribe-list button. Both fields default to -1
 * until assigned, either through the with... methods, which return this so calls can be chained,
 * or through the plain setters. The inherited setTriggerBackground always throws.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import androidx.annotation.DrawableRes;

import syvelio.mage.exceptions.MageRuntimeException;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：观众端申请连麦
 */
public class LinkSubscribeTrigger extends LiveRoomTrigger {

    // 申请连麦的按钮
    private int applyBackground = -1;

    // 查看待连麦列表的按钮
    private int subscribeListBackground = -1;

    public LinkSubscribeTrigger() {
        super(1101);
    }

    @Override
    public LiveRoomTrigger setTriggerBackground(int resId) {
        // Delegates to a method that always throws MageRuntimeException, so both icons must be set
        // through the two specific setters.
        return setTriggerBackgroundUnsupported(resId);
    }

    public LinkSubscribeTrigger setTriggerBackgroundUnsupported(int resId) {
        throw new MageRuntimeException("观众端申请连麦触发按钮不能直接调用setTriggerBackground()，" +
                "请使用setSubscribeListBackground()来设置查看待连麦列表的图标，使用setApplyBackground()来设置申请连麦的图标");
    }

    public LinkSubscribeTrigger withApplyBackground(@DrawableRes int resId) {
        applyBackground = resId;
        return this;
    }

    public LinkSubscribeTrigger withSubscribeListBackground(@DrawableRes int resId) {
        subscribeListBackground = resId;
        return this;
    }

    public int getApplyBackground() {
        return applyBackground;
    }

    public void setApplyBackground(int applyBackground) {
        this.applyBackground = applyBackground;
    }

    public int getSubscribeListBackground() {
        return subscribeListBackground;
    }

    public void setSubscribeListBackground(int subscribeListBackground) {
        this.subscribeListBackground = subscribeListBackground;
    }
}
