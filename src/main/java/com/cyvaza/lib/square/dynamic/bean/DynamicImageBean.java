/*
 * Holds one image of a dynamic: full and thumbnail URLs, plus width, height and offset values
 * stored as doubles.
 */
package com.cyvaza.lib.square.dynamic.bean;

import java.io.Serializable;

public class DynamicImageBean implements Serializable {

    /**
     * 图片地址
     */
    public String url = "";

    /**
     * 缩略图地址
     */
    public String thumbUrl = "";

    /**
     * 宽比
     */
    public double width;

    /**
     * 高比
     */
    public double height;

    /**
     * 水平偏移
     */
    public double offsetX;

    /**
     * 垂直偏移
     */
    public double offsetY;
}
