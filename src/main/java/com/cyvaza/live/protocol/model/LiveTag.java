package com.cyvaza.live.protocol.model;

import java.io.Serializable;

/**
 * 主播标签：标题和标签底色（如 "#FF5A5F"）
 */
public class LiveTag implements Serializable {

    private String tagId;
    private String title;
    private String color;
    private String imageUrl;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
