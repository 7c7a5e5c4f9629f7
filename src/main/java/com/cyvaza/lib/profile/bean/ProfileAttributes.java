/*
 * Holds the state of one row in a profile list as a plain bean whose getters and setters share
 * fields, so several names read the same value. The view type and the page index are one field.
 * getButtonText reads what setStatusText stored, isEnabled mirrors isUnfinished, getTid reads the
 * tag type, and getPercent returns the content string. The twelve ITEM_TYPE constants are
 * consecutive int codes from 1 to 12; nothing in this class checks a value against them.
 */
package com.cyvaza.lib.profile.bean;

public class ProfileAttributes {

    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_10 = 10;
    public static final int ITEM_TYPE_11 = 11;
    public static final int ITEM_TYPE_12 = 12;

    // 当前页标示
    private int pageIndex;

    /**
     * 选中状态
     */
    private boolean checked;

    /**
     * 内容
     */
    private String content;

    /**
     * 头标题
     */
    private String label;

    /**
     * 开始计算时间
     */
    private int startTime;

    /**
     * 结束计算时间
     */
    private int endTime;

    /**
     * 序号
     */
    private int position;

    /**
     * 持续时间
     */
    private int duration;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 完善资料行：标题、描述、按钮文字、未完成状态与标签类型
     */
    private int titleRes;
    private int descRes;
    private String statusText;
    private boolean unfinished;
    private int tagType;

    /**
     * The row type is the list's view type, which the list reads through getPageIndex.
     */
    public int getType() {
        return pageIndex;
    }

    public void setType(int type) {
        // Writes pageIndex, so setType(3) followed by getPageIndex() returns 3, and a later
        // setPageIndex call replaces the type; a row cannot hold the two values apart.
        this.pageIndex = type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * Stores a resource id as an int; the setter names end in ResId while the getters do not, but
     * each pair uses the same field.
     */
    public void setTitleResId(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getDescRes() {
        return descRes;
    }

    public void setDescResId(int descRes) {
        this.descRes = descRes;
    }

    public String getButtonText() {
        // Returns what setStatusText stored; there is no separate button-text field.
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public boolean isUnfinished() {
        return unfinished;
    }

    public void setUnfinished(boolean unfinished) {
        this.unfinished = unfinished;
    }

    /**
     * Only an unfinished row's button can be pressed.
     */
    public boolean isEnabled() {
        // Reads the same flag as isUnfinished, so setUnfinished(false) both marks the row done and
        // disables its button.
        return unfinished;
    }

    public int getTid() {
        // Returns the value set through setTagType.
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * The header row carries the completion degree in its content.
     */
    public String getPercent() {
        // Same field as getContent and setContent, so setting a header row's content sets the
        // value returned here; the string comes back as stored, with no percent sign added.
        return content;
    }
}
