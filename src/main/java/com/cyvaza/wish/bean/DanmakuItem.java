package com.cyvaza.wish.bean;

/**
 * One danmaku line of the wish page, as the wish list answer gives it.
 */
public class DanmakuItem {

    // 弹幕的文字
    public String text;

}
