package com.cyvaza.utils;

import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * 页面里打开的 H5 链接
 */
public class LinkProvider {

    /** 服务中心（来源 src 的）H5 页 */
    public static String getLink(String src) {
        return ApiUrls.W_PROD_HOST + "service/center.html?src=" + src;
    }

    /** 服务中心（来源 src、统计事件 eventId 的）H5 页 */
    public static String buildLink(String src, String eventId) {
        return getLink(src) + "&eventId=" + eventId;
    }

    /** 服务中心的 H5 页（个人中心的来源 45） */
    public static String getLink() {
        return getLink("45");
    }

    /** 择偶条件的服务说明 */
    public static String getServiceDescriptionUrl() {
        return ApiUrls.W_PROD_HOST + "help/mate_condition.html";
    }
}
