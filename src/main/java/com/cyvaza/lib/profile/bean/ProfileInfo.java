package com.cyvaza.lib.profile.bean;

/**
 * Plain holder. All four fields are null until assigned, and url is stored without any check.
 */
public class ProfileInfo {

    // icon
    public String icon;

    // 文本内容
    public String description;

    // 标题
    public String title;

    // 跳转的链接
    public String url;
}
