package com.cyvaza.adventure.bean;

/** 回应内容: a video's address, its length in seconds and its cover (extra). */
public class RewardContentBean {

    private String contentUrl;
    private int duration;
    private String extra;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** setExtra, under the name the seek task page uses. */
    public void setCover(String cover) {
        this.extra = cover;
    }

    /** setContentUrl, under the name the seek task page uses. */
    public void setUrl(String url) {
        this.contentUrl = url;
    }
}
