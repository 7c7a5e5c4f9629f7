package com.cyvaza.lib.square.v1.dynamic.bean;

import java.io.Serializable;

/**
 * 描述: 图片模型
 */
public class DynamicImageBean implements Serializable {

    /**
     * 图片链接
     */
    public String url = "";

    /**
     * 缩略图链接
     */
    public String thumbUrl = "";

    /**
     * Sizes and scale factors are doubles, unlike the int width and height of DynamicDataBean.
     */
    public double width;

    public double height;

    public double scaleX;

    public double scaleY;


    // The names DynamicDataParser writes (the picture, its thumbnail and their sizes); fillNames()
    // hands them on to the names the rows read (url, thumbUrl, width, height).
    public String picUrl = "";
    public int picHeight;
    public int picWidth;
    public String smallPicUrl = "";
    public String imageUrl = "";
    public int smallPicHeight;
    public int smallPicWidth;

    public void fillNames() {
        url = picUrl;
        imageUrl = picUrl;
        thumbUrl = smallPicUrl;
        width = picWidth;
        height = picHeight;
    }
}
