/*
 * Describes one floating bubble in the live room: a numeric type and subtype, margins, offsets,
 * size, gravity, text, show delay, an optional target view id and an arbitrary tag. Setters return
 * the same instance so calls can be chained, except setTag, which returns nothing. isCustom() sets
 * apart any type not among the listed constants, and hasTargetId() treats -1 as no target. Width
 * and height default to 40, gravity to vertical centering, and message and description to empty
 * strings.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.bean.trigger;

import android.view.Gravity;

import syvelio.mage.exceptions.MageRuntimeException;

/**
 * 悬浮气泡模型
 */
public class LiveRoomTrigger {

    /**
     * isCustom() returns false for each of the seventeen TYPE_ constants.
     */
    public static final int TYPE_1000 = 1000;

    public static final int TYPE_1001 = 1001;

    public static final int TYPE_1101 = 1101;

    public static final int TYPE_1102 = 1102;

    public static final int TYPE_1201 = 1201;

    public static final int TYPE_1301 = 1301;

    public static final int TYPE_1401 = 1401;

    public static final int TYPE_1501 = 1501;

    public static final int TYPE_1502 = 1502;

    public static final int TYPE_1601 = 1601;

    public static final int TYPE_1701 = 1701;

    public static final int TYPE_1801 = 1801;

    public static final int TYPE_1900 = 1900;

    public static final int TYPE_1901 = 1901;

    public static final int TYPE_1902 = 1902;

    public static final int TYPE_2001 = 2001;

    public static final int TYPE_2101 = 2101;

    /** 气泡类型 */
    private int type = -1;
    /** 气泡子类型 */
    private int subType = -1;

    /** 是否可取消 */
    private boolean cancelable;

    /** 是否自动隐藏气泡 */
    private boolean autoHide;

    /** 左间距 */
    private int marginLeft = 0;

    /** 上间距 */
    private int marginTop = 0;

    /** 右间距 */
    private int marginRight = 0;

    /** 下间距 */
    private int marginBottom = 0;

    /** 气泡的左偏移 */
    private int offsetX = 0;

    /** 气泡的上偏移 */
    private int offsetY = 0;

    /**
     * Set only through setOffset, from its third argument, which that method calls bottom.
     */
    private int offsetZ = 0;

    /**
     * Also set only through setOffset, from its fourth argument.
     */
    private int iconSize = 0;

    /** 气泡的宽度 */
    private int width = 40;

    /** 气泡的高度 */
    private int height = 40;

    /** 气泡的目标id，-1表示没有 */
    private int targetId = -1;

    /** 重心 */
    private int gravity = Gravity.CENTER_VERTICAL;

    /** 气泡消息 */
    private String message = "";

    /** 气泡描述 */
    private String description = "";

    /** 弹出消息气泡的延时 */
    private int delay = 0;

    /** 气泡的一些细节对象 */
    private Object tag;

    /**
     * The type given here can be replaced later by setType; subType stays -1 until setSubType is
     * called.
     */
    public LiveRoomTrigger(int type) {
        this.type = type;
    }

    public LiveRoomTrigger setMessage(String message) {
        this.message = message;
        return this;
    }

    public LiveRoomTrigger setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public LiveRoomTrigger setType(int type) {
        this.type = type;
        return this;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetZ() {
        return offsetZ;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getDelay() {
        return delay;
    }

    public int getSubType() {
        return subType;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public int getWidth() {
        return width;
    }

    /**
     * True for any type outside the seventeen constants: a type of 5000 or -1 gives true, while
     * 1502 gives false.
     */
    public boolean isCustom() {
        return type != TYPE_1000
                && type != TYPE_1001
                && type != TYPE_1101
                && type != TYPE_1102
                && type != TYPE_1201
                && type != TYPE_1301
                && type != TYPE_1401
                && type != TYPE_1501
                && type != TYPE_1601
                && type != TYPE_1502
                && type != TYPE_1701
                && type != TYPE_1801
                && type != TYPE_1902
                && type != TYPE_1901
                && type != TYPE_1900
                && type != TYPE_2001
                && type != TYPE_2101;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public LiveRoomTrigger setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public LiveRoomTrigger setDescription(String description) {
        this.description = description;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public int getHeight() {
        return height;
    }

    public int getIconSize() {
        return iconSize;
    }

    public LiveRoomTrigger setWidth(int width) {
        // Only an exact 0 is rejected, with a runtime exception that leaves the previous width in
        // place.
        if (width == 0) {
            throw new MageRuntimeException("抱歉，目前不能使用0dp，也不能使用小于0的数");
        }
        this.width = width;
        return this;
    }

    /**
     * Same rule as setWidth: 0 throws and the height stays unchanged.
     */
    public LiveRoomTrigger setHeight(int height) {
        if (height == 0) {
            throw new MageRuntimeException("抱歉，目前不能使用0dp，也不能使用小于0的数");
        }
        this.height = height;
        return this;
    }

    /**
     * Maps its four arguments in order to offsetX, offsetY, offsetZ and iconSize; none of these
     * has a separate setter.
     */
    public LiveRoomTrigger setOffset(int left, int top, int bottom, int iconSize) {
        this.offsetX = left;
        this.offsetY = top;
        this.offsetZ = bottom;
        this.iconSize = iconSize;
        return this;
    }

    /**
     * Arguments follow the Android order of left, top, right, bottom.
     */
    public LiveRoomTrigger setMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        return this;
    }

    public LiveRoomTrigger setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public int getTargetId() {
        return targetId;
    }

    /**
     * -1 is both the default and the no-target marker, so setTargetId(-1) clears a target.
     */
    public boolean hasTargetId() {
        return targetId != -1;
    }

    public LiveRoomTrigger setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LiveRoomTrigger setTargetId(int focusId) {
        this.targetId = focusId;
        return this;
    }

    /**
     * GravityType is the empty annotation declared below, so it marks the parameter without
     * checking the value.
     */
    public LiveRoomTrigger setGravity(@GravityType int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Returns void, so unlike the other setters it cannot sit inside a call chain.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Declares no members, retention or target, so any int is accepted where it is applied.
     */
    public @interface GravityType {
    }
}
