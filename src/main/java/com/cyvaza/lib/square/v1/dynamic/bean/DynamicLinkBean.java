package com.cyvaza.lib.square.v1.dynamic.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 动态中的链接：封面图、标题（或带 HTML 的文本）、网页地址，以及独立的 jump 跳转结构
 */
public class DynamicLinkBean implements Serializable {
    public String image;
    public String text;
    public String htmlText;
    public String url;
    public String go;
    public String link;
    public String deeplink;
    public String[] schemeList;
    /** 整个 jump 结构，没有时为 null */
    public transient JSONObject jump;

    // The names the v1 link row reads (its title, second jump, html text, icon); DynamicDataBean's
    // fillNames() hands the parsed ones on to them.
    public String title;
    public String subtitle;
    public String htmlContent;
    public String imageUrl;
    public transient JSONObject intent;
    // and the detail card's (rich text, icon, target address, target jump)
    public String richText;
    public String iconUrl;
    public String jumpUrl;
    public transient JSONObject target;
}
