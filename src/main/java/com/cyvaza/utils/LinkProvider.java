package com.cyvaza.utils;

import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * 页面里打开的 H5 链接
 */
public class LinkProvider {

    /** 择偶条件的服务说明 */
    public static String getServiceDescriptionUrl() {
        return ApiUrls.W_PROD_HOST + "help/mate_condition.html";
    }
}
