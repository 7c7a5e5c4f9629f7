package com.cyvaza.lib.square.v2.model;

import java.io.Serializable;

/**
 * 动态链接
 */

public class NDynamicLinkModel implements Serializable {
    /**
     * All fields are public Strings with no defaults, so any may be null.
     */
    public String title; // 标题
    public String desc;  // 描述
    public String url;   // 地址
    public String iconUrl; // 图标
    public String jumpUrl; // 跳转

    // The moment link rows read the icon and the jump under these names.
    public String getImageUrl() {
        return iconUrl;
    }

    public String getLinkJson() {
        return jumpUrl;
    }
}
