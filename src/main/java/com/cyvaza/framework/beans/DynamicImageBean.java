package com.cyvaza.framework.beans;

import java.io.Serializable;

/**动态图片信息*/
public class DynamicImageBean implements Serializable {

    /**图片url*/
    public String url = "";
    /**图片缩略图url*/
    public String thumbnailUrl = "";

    /**文件大小*/
    public double size;
    /**图片长，像素*/
    public double height;
    /**图片宽，像素*/
    public double width;
    /**图片宽高比例*/
    public double ratio;





}
