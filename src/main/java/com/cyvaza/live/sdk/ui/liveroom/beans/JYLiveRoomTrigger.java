/*
 * Describes one trigger in the live room by an id that is fixed at construction. It also carries
 * layout values (margins, padding, size, z-index, gravity), text, flags and an index. Setters
 * return this so calls can be chained, and every field starts with a default. isTriggerNotReserved
 * checks the id against a fixed list of reserved ids.
 */
package com.cyvaza.live.sdk.ui.liveroom.beans;

import android.view.Gravity;

import syvelio.mage.exceptions.MageRuntimeException;

public class JYLiveRoomTrigger {

    // 关于对哪个btn的动作
    private int triggerId = -1;

    // 外部自定义的标志位
    private int index = -1;

    private int marginLeft = 0;
    private int marginTop = 0;
    private int marginRight = 0;
    private int marginBottom = 0;

    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    /**
     * The width and height default to 40, and their setters reject 0.
     */
    private int width = 40;
    private int height = 40;

    /**
     * −1 means no z-index is set, as hasZIndex checks.
     */
    private int zIndex = -1;

    private int gravity = Gravity.CENTER_VERTICAL;

    // 提示文字
    private String hint = "";

    private String content = "";

    /**
     * Both flags default to false.
     */
    private boolean cancelable = false;

    // 默认不可点击
    private boolean clickable = false;

    // 类型
    private int type = 0;

    public JYLiveRoomTrigger(int triggerId) {
        this.triggerId = triggerId;
    }

    public int getTriggerId() {
        return triggerId;
    }

    public int getIndex() {
        return index;
    }

    public JYLiveRoomTrigger setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getType() {
        return type;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public JYLiveRoomTrigger setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public JYLiveRoomTrigger setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public String getContent() {
        return content;
    }

    public JYLiveRoomTrigger setContent(String content) {
        this.content = content;
        return this;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * Padding can only be set as one call with all four sides.
     */
    public JYLiveRoomTrigger setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getWidth() {
        return width;
    }

    public JYLiveRoomTrigger setWidth(int width) {
        // A width of 0 throws MageRuntimeException before the field is written, so the previous
        // width stays.
        if (width == 0) {
            throw new MageRuntimeException("抱歉，目前不能使用0dp，也不能使用小于0的数");
        }
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public JYLiveRoomTrigger setHeight(int height) {
        // A height of 0 is rejected the same way as width, and the old height is kept.
        if (height == 0) {
            throw new MageRuntimeException("抱歉，目前不能使用0dp，也不能使用小于0的数");
        }
        this.height = height;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * GravityType is an empty marker annotation with no allowed values, so it does not limit which
     * int is stored.
     */
    public JYLiveRoomTrigger setGravity(@GravityType int gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getZIndex() {
        return zIndex;
    }

    public JYLiveRoomTrigger setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Any value other than −1 counts as set, and calling setZIndex(−1) makes the trigger count as
     * unset again.
     */
    public boolean hasZIndex() {
        return zIndex != -1;
    }

    /**
     * 判断triggerId不在保留的id之中
     */
    public boolean isTriggerNotReserved() {
        // Returns true only if the id matches none of the 15 listed values: for example, 2001
        // gives true and 1502 gives false; 1701 and 1801 are the ids that the link-mac fragment
        // opens panels for.
        return triggerId != 1000
                && triggerId != 1001
                && triggerId != 1101
                && triggerId != 1102
                && triggerId != 1201
                && triggerId != 1301
                && triggerId != 1401
                && triggerId != 1501
                && triggerId != 1601
                && triggerId != 1502
                && triggerId != 1701
                && triggerId != 1801
                && triggerId != 1902
                && triggerId != 1901
                && triggerId != 1900;
    }

    /**
     * A marker annotation with no members, used only on setGravity's parameter.
     */
    public @interface GravityType {
    }
}
