/*
 * Serializable data bean for one advertisement, read by the list adapters and card holders.
 * showType selects the card layout, mediaUrl and text supply what a card shows, and needLogin
 * gates clicks. The shown flag decides whether binding reports exposure. Fields are public and
 * mutable with no checks. toString prints a subset of them with snake_case keys.
 */
package com.cyvaza.advert.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告对象
 */
public class Advertisement implements Serializable {

    /**
     * 0，默认，无类型
     */
    public static final int SHOW_TYPE_NONE = 0;

    /**
     * 1，图片
     */
    public static final int SHOW_TYPE_IMAGE = 1;

    /**
     * 2，文字
     */
    public static final int SHOW_TYPE_TEXT = 2;

    /**
     * 3，网页
     */
    public static final int SHOW_TYPE_WEB = 3;

    /**
     * 4，Gif
     */
    public static final int SHOW_TYPE_GIF = 4;

    /**
     * Types 5 through 10 have no case in either adapter's onCreateViewHolder, so items using them
     * get no holder.
     */
    public static final int SHOW_TYPE_5 = 5;

    public static final int SHOW_TYPE_6 = 6;

    public static final int SHOW_TYPE_7 = 7;

    public static final int SHOW_TYPE_8 = 8;

    public static final int SHOW_TYPE_9 = 9;

    public static final int SHOW_TYPE_10 = 10;

    /**
     * 60，消息顶部广告
     */
    public static final int SHOW_TYPE_MSG_TOP = 60;


    /**
     * 广告媒体资源地址
     */
    public String mediaUrl;

    public String desc;

    /**
     * 消息顶部广告项的标题
     */
    public String title;

    /**
     * 消息顶部广告项的副标题
     */
    public String subtitle;

    public int go;

    /**
     * 广告ID
     */
    public int adId;

    /**
     * 广告的显示类型
     * <p>
     * 图片=1，文字=2，网页=3，Gif=4，无类型=0
     */
    public int showType = 0;

    /**
     * 消息顶部广告项的图片地址
     */
    public String imageUrl;

    /**
     * 文字广告的内容
     */
    public String text;

    public String buttonText;

    /**
     * 广告服务方
     */
    public int serverId;

    /**
     * 广告的链接
     */
    public String link;

    /**
     * 广告的高度
     */
    public int height;

    /**
     * 广告的宽度
     */
    public int width;

    public int length;

    public String remark;

    public int clickTraceTime;

    /**
     * 广告有效时间，结束时间
     */
    public String validityEndTime;

    /**
     * 广告有效时间，开始时间
     */
    public String validityStartTime;

    public int viewTraceTime;

    public boolean clicked = false;

    /** 点击是否已上报过（缘分圈的广告动态在第一次点击时标记） */
    public boolean clickReported = false;

    public boolean loaded = false;

    /**
     * 是否已经显示过了
     */
    public boolean shown = false;

    /**
     * Like exposed, it has no initializer and so starts false.
     */
    public boolean hidden;

    /** Whether the search list has reported this advert's exposure (once a list load). */
    public boolean exposed;

    /**
     * 是否需要登录才能点击
     */
    public boolean needLogin = false;

    /**
     * 点击回调地址
     */
    public List<String> clickTraceUrls;

    /**
     * 显示回调地址
     */
    public List<String> viewTraceUrls;

    public String adName;

    public String adTag;

    /**
     * 广告的未读数
     */
    public String unreadCount;

    /**
     * 是否显示广告标识
     */
    public boolean flagVisible;

    public List<String> urls;

    /**
     * Keys differ from field names, for example showType prints as show_type and serverId as
     * ad_server.
     */
    @Override
    public String toString() {
        // title, subtitle, text, imageUrl and every flag other than needLogin are left out of this
        // string.
        return "Advertisement{" +
                "click_trace_time=" + clickTraceTime +
                ", validity_end_time='" + validityEndTime + '\'' +
                ", validity_start_time='" + validityStartTime + '\'' +
                ", view_trace_time=" + viewTraceTime +
                ", click_trace_url=" + clickTraceUrls +
                ", view_trace_url=" + viewTraceUrls +
                ", ad_id=" + adId +
                ", ad_server=" + serverId +
                ", go=" + go +
                ", link='" + link + '\'' +
                ", show_type=" + showType +
                ", height=" + height +
                ", length=" + length +
                ", media_url='" + mediaUrl + '\'' +
                ", width=" + width +
                ", needLogin=" + needLogin +
                '}';
    }

}
