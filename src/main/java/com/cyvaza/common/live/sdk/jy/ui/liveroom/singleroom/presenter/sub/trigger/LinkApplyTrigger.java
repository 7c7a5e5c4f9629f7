/*
 * Trigger of type 1101 that carries two drawable icons instead of one background: one for viewing
 * the waiting link list and one for applying to link. Both default to -1 until set, either through
 * the chainable with* methods or through the plain setters. The inherited single-background setter
 * is blocked by throwing.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.trigger;

import androidx.annotation.DrawableRes;

import syvelio.mage.exceptions.MageRuntimeException;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 【JY】连麦申请的触发器
 */
public class LinkApplyTrigger extends LiveRoomTrigger {

    // 查看待连麦列表的图标
    private int subscribeListIcon = -1;

    // 申请连麦图标
    private int applyIcon = -1;

    public LinkApplyTrigger() {
        super(1101);
    }

    /**
     * 不支持设置单个图标，调用即抛出异常
     * @param bg 背景
     * @return 不会返回
     */
    @Override
    public LinkApplyTrigger setTriggerBackground(int bg) {
        // Always throws, so builder chains must use withSubscribeListIcon and withApplyIcon
        // instead.
        throw new MageRuntimeException("观众端申请连麦触发按钮不能直接调用setTriggerBackground()，请使用setSubscribeListBackground()来设置查看待连麦列表的图标，使用setApplyBackground()来设置申请连麦的图标");
    }

    /**
     * 【JY】设置查看待连麦列表的图标
     * @param bg 图标
     * @return 当前触发器
     */
    public LinkApplyTrigger withSubscribeListIcon(@DrawableRes int bg) {
        // Returns this so the call can be chained. setSubscribeListIcon writes the same field but
        // returns nothing.
        this.subscribeListIcon = bg;
        return this;
    }

    /**
     * 【JY】设置申请连麦的图标
     * @param bg 图标
     * @return 当前触发器
     */
    public LinkApplyTrigger withApplyIcon(@DrawableRes int bg) {
        this.applyIcon = bg;
        return this;
    }

    public int getSubscribeListIcon() {
        return subscribeListIcon;
    }

    public void setSubscribeListIcon(int subscribeListIcon) {
        this.subscribeListIcon = subscribeListIcon;
    }

    public int getApplyIcon() {
        return applyIcon;
    }

    public void setApplyIcon(int applyIcon) {
        this.applyIcon = applyIcon;
    }
}
