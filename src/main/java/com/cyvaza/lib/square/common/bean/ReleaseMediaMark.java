/*
 * Holds one marked span of text: the marked text plus its start and end index. The fields are set
 * and read through plain accessors, and nothing checks one position against the other.
 */
package com.cyvaza.lib.square.common.bean;

/**
 * 文本标记，标记初始位置，及结束位置
 */

public class ReleaseMediaMark {
    //标记文本内容
    private String text;
    //初始索引位置
    private int startPos;
    //结束位置
    private int endPos;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public int getEndPos() {
        return endPos;
    }
}
