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

    /** The local file of a video made on this device, before it went out. */
    private String videoPath;
    private String desc;

    /** getExtra, under the name the media grid uses. */
    public String getCoverUrl() {
        return extra;
    }

    /** getContentUrl, under the name the media grid uses. */
    public String getVideoUrl() {
        return contentUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** Before the answer goes out: a video made here is sent by its file. */
    public void prepare() {
        if ((contentUrl == null || contentUrl.length() == 0) && videoPath != null) {
            contentUrl = videoPath;
        }
    }

    /** After prepare: the local file is handed over, the content keeps its address. */
    public void reset() {
        videoPath = null;
    }
}
