package com.cyvaza.libs.framework.beans;

/**
 * One smiley of the default set: its icon and the text that stands for it in a message.
 */
public class SmileyBean {

    public int resId;

    public String text;

    public SmileyBean(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }
}
