package com.cyvaza.framework.e;

/**
 * The app's backend host, under the short name the old live constants read it by
 * (JLiveConstants.SVR_POST_URL).
 */
public class b {

    public static final String a = com.cyvaza.libs.framework.constants.ApiUrls.API_HOST;
}
