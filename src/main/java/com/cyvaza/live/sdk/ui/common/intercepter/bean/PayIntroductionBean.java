/*
 * Serializable holder for one introduction entry, with a title, an image URL and a description;
 * LivePayIntroductionPagerAdapter shows the image URL and the description on each page.
 */
package com.cyvaza.live.sdk.ui.common.intercepter.bean;

import java.io.Serializable;

/**
 * 付费介绍
 */

public class PayIntroductionBean implements Serializable {

    private String title; // 主题
    private String imageUrl; // 图标
    private String desc; // 介绍

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
