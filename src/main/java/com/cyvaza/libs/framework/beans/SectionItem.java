package com.cyvaza.libs.framework.beans;

/**
 * 作用描述：附属信息卡的子项
 */
public class SectionItem {
    public String image;
    public String text;
    /** text and image, under the names the profile's moment row reads (the user parser sets both) */
    public String content;
    public String imageUrl;
    public int type;
    /**
     * Plain public fields. id defaults to 0, and url and title default to null.
     */
    public String url;
    public String title;
    public int id;
}
