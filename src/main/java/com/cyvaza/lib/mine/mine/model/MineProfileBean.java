package com.cyvaza.lib.mine.mine.model;

/**
 * 基础当前资料
 */

public class MineProfileBean {

    // 标题
    public String title;

    // 子标题
    public String subtitle;

    // 跳转url
    public String actionUrl;

    // 小图标icon
    public String iconUrl;

    // 小红点文字
    public String badgeText;

}
