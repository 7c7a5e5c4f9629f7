package com.cyvaza.libs.framework.beans;

import java.io.Serializable;

/**
 * 生活照Bean类
 */
public class JYFLifePhotoBean implements Serializable {
    public String fatePid;
    public String pid;
    public String rawJson;
    public int score;
    public String status;
    public int type;
    public String url;
    // id
    public String photoId;
    /** photoId, under the name the web page's upload answer reads (the upload presenter sets both) */
    public String fileId;
    // 作品缩略图
    public String thumbUrl;
    // 作品大图地址
    public String largeUrl;
    // 作品索引
    public int index;
    // 审核状态
    public String auditStatus;
    // 审核状态码
    public int auditCode;
    // 审核时间
    public String reviewTime;
    // 审核信息
    public String reviewMsg;
    // 作品详情
    public String description;
    // 是否是封面
    public boolean isCover;
    // 本地作品图片路径
    public String localPath;
    public String previewPath;  // localPath, under the name the album uploader sets
    public int sourceType;      // 1: picked from the albums (the album uploader)
    // 排序号
    public int sortOrder;
    // 选中的角标
    public int selectedIndex = -1;
    // 是否被选中
    public boolean isSelected = false;

    // 额外参数
    public String extra;

    /**
     * index and sortOrder are separate ints, and each setter writes only its own field.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getAuditCode() {
        return auditCode;
    }

    public void setAuditCode(int auditCode) {
        this.auditCode = auditCode;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReviewMsg() {
        return reviewMsg;
    }

    public void setReviewMsg(String reviewMsg) {
        this.reviewMsg = reviewMsg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isCover() {
        return isCover;
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    /**
     * The field starts at -1, not 0, so -1 marks no badge assigned.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * isSelected and selectedIndex are set separately, and changing one leaves the other as it
     * was.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    // profile: the life photo list's setters (LifePhotoRequest) and the holders' getters.
    /** 照片总数 */
    public int photoNum;

    public String getPhotoUrl() {
        return url;
    }

    public void setPhotoUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The picture's address (the photo URL). */
    public String getImageUrl() {
        return getPhotoUrl();
    }

    /** The kind of item under the names the rows read: 1 photo, 2 video (0 an empty slot). */
    public int getMediaType() {
        return type;
    }

    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    // 私密照片
    public static final String STATE_PRIVATE = "2";

    // 公开照片
    public static final String STATE_PUBLIC = "1";

    /**
     * Type codes are ints, but the state codes above are strings. STATE_PUBLIC and STATE_VISIBLE
     * both hold "1", so a stored "1" only has meaning next to the field it was read from.
     */
    public static final int TYPE_VIDEO = 1;

    public static final int TYPE_LOCKED = 2;

    /**
     * TYPE_NORMAL is 0, the same as an unset int.
     */
    public static final int TYPE_NORMAL = 0;

    // 等待审核
    public static final String STATE_REVIEWING = "4";

    // 审核未通过
    public static final String STATE_REJECTED = "5";

    // 作品不可见
    public static final String STATE_HIDDEN = "0";

    // 作品可见（审核通过）
    public static final String STATE_VISIBLE = "1";

    /**
     * cacheKey and ext have no accessors. They are still written when the bean is serialized.
     */
    public String cacheKey;
    public String ext;

    /** {@link #getType}, under the name the profile's photo strip reads as its view type. */
    public int getViewType() {
        return getType();
    }
}
