/*
 * Holds one life photo as a serializable bean: remote, thumbnail and local paths, caption, title,
 * size, sort order, group tag and UI flags such as selected, deleted, uploading and cover;
 * equality compares photo IDs only.
 */
package com.cyvaza.profile.bean;

import java.io.Serializable;

public class LifePhotoBean implements Serializable {

    // 照片的ID
    public String photoId;
    // 照片的配文
    public String description;
    // 照片的排序值
    public int sortIndex;
    // 照片的创建时间
    public String createTime;
    // 照片远程路径
    public String imageUrl;
    // 照片的缩略图远程路径
    public String thumbnailUrl;
    // 照片在本地的Path
    public String localPath;
    // 图片是否选中
    public boolean selected;
    // 扩展字段
    public String extraInfo;
    // 照片的标题
    public String title;
    // 单张图片宽度
    public int width;
    // 单张图片高度
    public int height;
    // 是否个人头像
    public boolean isCover = false;
    // 是否已删除
    public boolean deleted = false;
    // 被删除时所在的位置
    public int position = -1;
    // 是否正在上传
    public boolean isUploading = false;

    // 用TAG来区分生活照分组
    public String tag = "";

    @Override
    public boolean equals(Object o) {
        if (o instanceof LifePhotoBean) {
            // Two beans with the same photoId are equal even when every other field differs, and
            // anything that is not a LifePhotoBean, null included, is unequal; the receiver's
            // photoId must be non-null or this call throws NullPointerException.
            return photoId.equals(((LifePhotoBean) o).photoId);
        }
        return false;
    }
}
