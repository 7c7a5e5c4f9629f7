package com.cyvaza.global;

import com.cyvaza.libs.framework.util.AppConfig;

import syvelio.mage.AppContextHolder;

/**
 * 当前会话的公共请求参数
 */
public class SessionHelper {

    /**
     * The install's source code (app.properties' SC, else from the channel name) that requests
     * carry; "" when neither can be read.
     */
    public static String getRequestSource() {
        try {
            String source = AppConfig.getSourceCode(AppContextHolder.getInstance().getContext());
            return source == null ? "" : source;
        } catch (Exception e) {
            return "";
        }
    }

    /** The name the chat pages read the request source under. */
    public static String getPlatform() {
        return getRequestSource();
    }

    /** {@link #getRequestSource}, under the name the profile page sends. */
    public static String getSessionValue() {
        return getRequestSource();
    }
}
