package com.cyvaza.lib.square.v2.model;

import java.io.Serializable;

/**
 * 丘比特
 */

public class NSquareCupidModel implements Serializable {
    /**
     * Every field, time included, is stored as plain text without checking.
     */
    public String title;    // 标题
    public String imageUrl; // 图片
    public String nickname; // 昵称
    public String content;  // 内容
    public String time;     // 时间
}
