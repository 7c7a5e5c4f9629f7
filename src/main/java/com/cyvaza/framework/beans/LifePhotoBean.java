package com.cyvaza.framework.beans;

import java.io.Serializable;

/**
 * 相册图片实体
 */

public class LifePhotoBean implements Serializable {

    // 是否被选
    public boolean selected = false;

    // 是否被隐藏
    public boolean hidden = false;

    // 相册ID
    public String photoId;

    // 上传时间
    public String createTime;

    // 描述
    public String description;

    // 图片URL
    public String url;

    // 缩略图URL
    public String thumbUrl;

    /** "0": the photo may be set as the home page's background (the photo browser's setting). */
    public String flag;


    // 图片URL相同即相等
    @Override
    public boolean equals(Object o) {

        if (o instanceof LifePhotoBean) {
            LifePhotoBean bean = (LifePhotoBean) o;
            return this.url == null ? bean.url == null : this.url.equals(bean.url);
        } else {
            return false;
        }
    }
}
