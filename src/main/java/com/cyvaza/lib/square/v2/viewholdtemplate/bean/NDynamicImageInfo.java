package com.cyvaza.lib.square.v2.viewholdtemplate.bean;

import java.io.Serializable;

/**
 * Only the fields declared here are serialized; the inherited index, likeCount and commentCount
 * deserialize as 0 because the parent is not Serializable.
 */
public class NDynamicImageInfo extends DynamicMediaInfo implements Serializable {

    /**
     * 图片连接
     */
    public String url;

    /**
     * 图片高
     */
    public int height;

    /**
     * 图片宽
     */
    public int width;

    /**
     * 缩略图
     */
    public String thumbUrl;

    public int index2;

    public int sortIndex;

    /** The detail page's name for {@link #url}. */
    public String getImageUrl() {
        return url;
    }
}
