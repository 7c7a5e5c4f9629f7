/*
 * Holds one frame item: its numeric id, frame picture, text, and the user's avatar, which the
 * loader copies into every item.
 */
package com.cyvaza.lib.mine.photoframe.bean;

import java.io.Serializable;

/**
 * 简述：相框实体类
 */
public class PhotoFrameBean implements Serializable {

    public int id;

    /**
     * 相框图片
     */
    public String pic;

    public String content;

    /**
     * 头像
     */
    public String avatar;
}
