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
