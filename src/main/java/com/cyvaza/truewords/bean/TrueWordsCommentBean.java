/*
 * Holds one comment entry as plain fields with getters and setters and no other logic. It
 * implements Serializable so instances can be written out and read back by Java serialization.
 */
package com.cyvaza.truewords.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change will no longer
 * deserialize.
 */
public class TrueWordsCommentBean implements Serializable {
    /**
     * The only public field, read and written directly, since no getter or setter exists for it.
     */
    public int replyCount;
    private String uid;
    private String nickname;
    private String content;
    private int type;
    private String audioUrl;
    private String title;
    /**
     * All flags start false, so a freshly built or partly filled bean reports not anonymous, not
     * hot, not liked and so on until a setter says otherwise.
     */
    private boolean anonymous = false;
    private String summary;
    private String tagText;
    private String statusText;
    private String imageUrl;
    private String avatarUrl;
    private boolean hot = false;
    private boolean liked = false;
    /**
     * Stored exactly as given to setCreateTime; nothing here converts or checks its unit.
     */
    private long createTime;
    private boolean reviewed = false;
    private boolean listened = false;
    private boolean exposed = false;
    private boolean praised = false;
    private boolean collected = false;
    private String reviewInfo;
    private String extra;
    /**
     * Left at 0 unless setAdType is called, like type; neither value is range-checked.
     */
    private int adType;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getExtra() {
        return extra;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public String getReviewInfo() {
        return reviewInfo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isExposed() {
        return exposed;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public boolean isPraised() {
        return praised;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isCollected(){return collected;}

    public boolean isListened() {
        return listened;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTagText() {
        return tagText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setReviewInfo(String reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public int getAdType() {
        return adType;
    }

    public String getUid() {
        return uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
