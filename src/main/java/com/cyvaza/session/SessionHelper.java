package com.cyvaza.session;

/**
 * 当前请求的来源（会话）：{@link com.cyvaza.global.SessionHelper#getRequestSource()}
 */
public class SessionHelper extends com.cyvaza.global.SessionHelper {

    public static String getCurrentSession() {
        return getRequestSource();
    }
}
