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
}
