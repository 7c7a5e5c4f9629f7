package com.cyvaza.mine.bean;

/**
 * 个人中心一格（宫格、通知栏、俱乐部的内容）：图、角标图、标题、副标题、未读数，点下去的动作（actionKey，即 go）和它的
 * 链接（link）；requestId 不为 0 时先过拦截器。subtitle 是 subTitle，俱乐部一行读的名字；action 是 actionKey，同上。
 */
public class GridItemBean {
    public String imageUrl;
    public String hotIconUrl;
    public String title;
    public String subTitle;
    public String subtitle;
    public int badgeCount;
    public int requestId;
    public String actionKey;
    public String action;
    public String link;
}
