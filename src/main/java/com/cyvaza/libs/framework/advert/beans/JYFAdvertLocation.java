/*
 * Holds advert location keys; here only the app start page key.
 */
package com.cyvaza.libs.framework.advert.beans;

public class JYFAdvertLocation {

    // App开屏广告
    public static final String APPSTARTPAGE = "appstartpage";

}
