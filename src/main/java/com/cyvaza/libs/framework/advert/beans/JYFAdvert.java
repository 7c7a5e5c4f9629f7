/*
 * Defines the advert record used across the advert code: a public, mutable, Serializable bean plus
 * the integer display-type constants and SDK key names. show_type picks the holder in the
 * billboard adapter, and isNestedByScrollView decides whether that adapter files show reports.
 * third_ad_id and ttFeedAd tie an entry to a third-party feed ad loaded by CsjAdLoader.
 */
package com.cyvaza.libs.framework.advert.beans;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;

import java.io.Serializable;
import java.util.List;

public class JYFAdvert implements Serializable {
    
    /* ----------------- 穿山甲相关参数 ---------------- */
    
    public static final String SDK_CHUANSHANJIA = "sdk_chuanshanjia";
    public static final String SDK_CHUANSHANJIA_APPID = "sdk_chuanshanjia_appid";
    
    public static final String SDK_CHUANSHANJIA_APPID_DEFAULT = "YOUR_CSJ_APP_ID";

    /* ----------------- 基本类型 ---------------- */

    public static final int TYPE_UNKNOW = 0;  // 这个是我们默认出来的类型

    // 公共类型
    public static final int TYPE_IMG = 1;  // 广告展示类型：图片
    public static final int TYPE_TEXT = 2; // 广告展示类型： 文字
    public static final int TYPE_WEB = 3; // 广告展示类型： 网页
    public static final int TYPE_GIF = 4; // 广告展示类型： 动图
    /**
     * Splash types 6 and 7 have no case in the billboard adapter, and neither do TYPE_PC (5) or
     * the circle, info-flow and square types below; the adapter shows a blank view for them.
     */
    public static final int TYPE_SPLASH_IMAGE = 6;  // 广告展示类型：图片
    public static final int TYPE_SPLASH_VIDEO = 7;  // 广告展示类型：视频

    // 圈子模块
    public static final int TYPE_CIRCLE_LINK = 8; //圈子广告展示类型，内容/超链接
    public static final int TYPE_CIRCLE_VIDEO = 9; //圈子广告展示类型，视频
    public static final int TYPE_CIRCLE_IMAGE = 23; //圈子广告展示类型，图片

    // 信息流广告
    public static final int TYPE_INFO_FLOW = 10;

    public static final int TYPE_PC = 5; // 广告展示类型： pc端资源

    // 消息列表顶部广告纵向样式
    public static final int TYPE_MSG_TOP = 60;
    /**
     * TYPE_MSG_TOP (60) and TYPE_BOTTOM_TW (61) each have their own holder in the billboard
     * adapter; TYPE_MSG_TOP_TW (63) does not.
     */
    public static final int TYPE_BOTTOM_TW = 61;

    public static final int TYPE_MSG_TOP_TW = 63;


    /*---------------------- 广场模块 --------------------------*/

    // 广场模拟数据
    public static final int TYPE_SQUARE_XUNI = 65;
    // 广场直播数据
    public static final int TYPE_SQUARE_LIVE_INFO = 100;

    /* ---------------- 基本属性 ---------------- */

    public String app_id;//穿山甲广告对应的ID
    /**
     * CsjAdLoader uses this as the code id of the feed ad slot it requests.
     */
    public String third_ad_id; //穿山甲广告对应的ad_id


    /**
     * Set by CsjAdLoader only after the server check answers rescode 1, just before onAdLoaded; it
     * stays null otherwise.
     */
    public TTFeedAd ttFeedAd;

    public int ad_id; // 广告位ID
    public int sortId; // 广告位排序ID
    public int index; // position among the location's adverts

    /**
     * Defaults to an empty string rather than null.
     */
    public String location = ""; // 广告位
    /**
     * The adapter returns this value as the RecyclerView view type. It may hold any of the TYPE_
     * constants above, not only 1 to 3.
     */
    public int show_type = TYPE_UNKNOW;  // 展示类型： 1，图片；2，文字; 3，网页
    public int width; // 广告宽 ,图片,web,text类型
    public int height; // 广告高, 图片,web,text类型
    public String title; // 广告标题
    public String ad_img; // 广告图标 url
    public String content;
    public String sub_title;  // 副标题
    public int length; // 广告时长
    public String media_url; // 视频地址
    public String link; // 链接
    public String red_superscript; // 红色小标签文字
    public String link_title; // 链接标题
    public String link_img; // 链接图标 url
    public String link_color; // 链接颜色
    public String btn_text; // 按键文字
    public String web_url; // 网页链接
    public String ad_bg; // 背景图
    public String ad_server; // 广告商
    public String ad_proxy_company; // 广告代理商
    public boolean ad_flag;
    public List<String> click_trace_url;  // 点击跟踪连接
    public List<String> view_trace_url;  // 展示跟踪地址
    public List<String> close_trace_url; // close tracking URLs
    public int click_trace_time; // 点击跟踪时间
    public int view_trace_time;  // 展示时间
    public String go;
    public String product;
    public String page_position_ad;
    public String p_avatar;
    public String p_nickname; // 主播名称

    // 广告有效期
    public String validity_start_time;
    public String validity_end_time;

    // deeplink
    public String[] schemeList;
    public String deeplink;

    public String cover_url;

    // 显示关闭按钮
    public boolean show_close;

    public JYLiveRoomInfo liveRoomData;  //直播间数据

    public boolean hasReportShowing = false;

    public boolean hasReportClicked = false;

    // 是否是放在ScrollView中的
    public boolean isNestedByScrollView = false;

    //请求次数
    public int requestNum = 1;


    /**
     * Prints only a subset of fields: timing, validity, tracking lists, id, ad server and agent,
     * go, link, show_type, size, length and media_url. Title, images, text and deeplink data are
     * left out.
     */
    @Override
    public String toString() {
        return "Advertisement{" +
                "click_trace_time=" + click_trace_time + 
                ", validity_end_time='" + validity_end_time + '\'' +
                ", validity_start_time='" + validity_start_time + '\'' +
                ", view_trace_time=" + view_trace_time +
                ", click_trace_url=" + click_trace_url +
                ", view_trace_url=" + view_trace_url +
                ", ad_id=" + ad_id +
                ", ad_server=" + ad_server +
                ", ad_proxy_company=" + ad_proxy_company +
                ", go=" + go +
                ", link='" + link + '\'' +
                ", show_type=" + show_type +
                ", height=" + height +
                ", length=" + length +
                ", media_url='" + media_url + '\'' +
                ", width=" + width +
                '}';
    }
}
