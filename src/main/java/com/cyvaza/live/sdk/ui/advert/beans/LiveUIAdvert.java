/*
 * Holds one advert as public, serializable fields: ids, media and jump links, size, trace points
 * and trace URL lists, validity strings and display texts. showType picks how the pager adapter
 * renders it and starts at 0, a value the adapter builds no page for. The three trailing booleans
 * start false and are plain mutable flags for display, click and tracking state.
 */
package com.cyvaza.live.sdk.ui.advert.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：单个广告的JavaBean
 */

public class LiveUIAdvert implements Serializable {

    /**
     * 广告id
     */
    public int adId;

    /**
     * 广告服务器
     */
    public int adServer;

    /**
     * 点进去跳转的外链
     */
    public String goUrl;

    /**
     * 服务端广告链接
     */
    public String link;

    /**
     * 服务端广告资源类型
     */
    public int showType = 0;

    /**
     * 服务端广告高度
     */
    public int height;

    /**
     * 服务端广告长度
     */
    public int length;

    /**
     * 服务端广告资源链接
     */
    public String mediaUrl;

    /**
     * 服务端广告宽度
     */
    public int width;

    /**
     * 广告名
     */
    public String adName;

    /**
     * 广告标签
     */
    public String adTag;

    /**
     * 点击的跟踪点
     */
    public int clickTraceTime;

    /**
     * 展示的跟踪点
     */
    public int viewTraceTime;

    /**
     * 点击的跟踪链接Url
     */
    public List<String> clickTraceUrls;

    /**
     * 显示的跟踪链接Url
     */
    public List<String> viewTraceUrls;

    /**
     * 有效期结束时间
     */
    public String validityEndTime;

    /**
     * 有效期开始时间
     */
    public String validityStartTime;

    /**
     * 是否可关闭
     */
    public boolean closable;

    /**
     * 描述
     */
    public String description;

    /**
     * 图片的URL
     */
    public String imageUrl;

    /**
     * 跳转的URL
     */
    public String jumpUrl;

    /**
     * 角标
     */
    public String tag;

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 记号（广告）
     */
    public String flag;

    /**
     * 文本消息
     */
    public String text;

    // 额外的标签，是否已经展示过
    public boolean shown = false;

    // 额外的标签，是否已经被点击过
    public boolean clicked = false;

    // 额外的标签，是否已经构造了跟踪
    public boolean tracked = false;

    @Override
    public String toString() {
        // Prints only the server-side fields, under snake_case keys, and leaves out the display
        // texts and the three flags. link, mediaUrl and the validity strings are single-quoted
        // while goUrl is not, and the trace URL lists print through List.toString, so a null list
        // shows as null.
        return "Advertisement{" +
                "click_trace_time=" + clickTraceTime +
                ", validity_end_time='" + validityEndTime + '\'' +
                ", validity_start_time='" + validityStartTime + '\'' +
                ", view_trace_time=" + viewTraceTime +
                ", click_trace_url=" + clickTraceUrls +
                ", view_trace_url=" + viewTraceUrls +
                ", ad_id=" + adId +
                ", ad_server=" + adServer +
                ", go=" + goUrl +
                ", link='" + link + '\'' +
                ", show_type=" + showType +
                ", height=" + height +
                ", length=" + length +
                ", media_url='" + mediaUrl + '\'' +
                ", width=" + width +
                '}';
    }
}
