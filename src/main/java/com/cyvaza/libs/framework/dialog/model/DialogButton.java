package com.cyvaza.libs.framework.dialog.model;

public class DialogButton {
    /**
     * 按钮文字
     */
    private String text;

    /**
     * 按钮类型
     */
    private String type;

    /**
     * 按钮标签
     */
    private String tag;

    // The comment panel's names: the label (shown as the type, see CommonDialog), the level type
    // (kept as the tag) and the event id (kept as the text), as the other callers fill them.
    public void setContent(String content) {
        this.type = content;
    }

    public void setLevelType(String levelType) {
        this.tag = levelType;
    }

    public void setEventId(String eventId) {
        this.text = eventId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
