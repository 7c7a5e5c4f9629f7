/*
 * Holds the server base addresses and the full request URLs built from them. Each switched host
 * field, from NAPI_HOST down to MOMENTS_HOST, chooses between a production and a test host with
 * AppConfig.logEnabled: true selects production and false selects test. Request URLs append a
 * script path to a chosen host, so they follow the same switch. All fields are static final, so
 * the choice is fixed once ApiUrls is initialized.
 */
package com.cyvaza.libs.framework.constants;

import com.cyvaza.libs.framework.AppConfig;

/**
 * 这里主要定义一些公用的域名
 */
public class ApiUrls {

    //后端服务器地址
    public static final String API_PROD_HOST = "https://api.matchmaker.example/";

    /**
     * These two affection URLs are absolute and bypass the logEnabled switch, so they stay the
     * same in test and production.
     */
    public static final String AFFECTION_SERVICE_LINK_URL = "https://cpi.partnersite.example/affection/getservicelink";// 获取接口
    public static final String AFFECTION_SEND_CODE_URL = "https://cpi.partnersite.example/affection/sendcode";
    //后端服务器
    public static final String NAPI_PROD_HOST = "https://napi.matchmaker.example/";
    public static final String API2_PROD_HOST = "https://api2.matchmaker.example/";
    public static final String NAPI2_PROD_HOST = "https://napi2.matchmaker.example/";

    //zuan水印服务器
    public static final String WATERMARK_PROD_HOST = "https://watermark.matchmaker.example/";
    //外链服务器
    public static final String W_PROD_HOST = "https://w.matchmaker.example/";

    public static final String MOBILE_APP_SERVICE_HOST = "https://mobile-app-service.matchmaker.example/";

    /**
     * Some test constants repeat a value: the three NAPI test hosts are equal, as are
     * API_TEST_HOST and API_TEST_HOST_2. In test mode, NAPI_HOST, NAPI_HOST_2 and NAPI_HOST_3
     * therefore resolve to one base.
     */
    public static final String NAPI_TEST_HOST = "http://napi.testhost.example/";
    public static final String API_TEST_HOST = "http://api.testhost.example/";
    public static final String NAPI_TEST_HOST_2 = "http://napi.testhost.example/";
    public static final String API_TEST_HOST_2 = "http://api.testhost.example/";
    public static final String NAPI_TEST_HOST_3 = "http://napi.testhost.example/";
    public static final String WATERMARK_TEST_HOST = "http://watermark.matchmaker.example/";
    public static final String W_TEST_HOST = "http://w.testhost.example/";
    public static final String API_TEST_MOBILE_SERVICE_HOST = "http://api.testhost.example/mobile_service/";

    /**
     * With logEnabled true, NAPI_HOST is NAPI_PROD_HOST, so CHAT_UPLOAD_MSG_URL becomes that host
     * followed by chat_new/wireless_file_upload_msg.php. With false, the same path follows
     * NAPI_TEST_HOST.
     */
    public static final String NAPI_HOST = AppConfig.logEnabled ? NAPI_PROD_HOST : NAPI_TEST_HOST;//后端服务器
    public static final String API_HOST = AppConfig.logEnabled ? API_PROD_HOST : API_TEST_HOST;
    public static final String NAPI_HOST_2 = AppConfig.logEnabled ? NAPI_PROD_HOST : NAPI_TEST_HOST_2;
    /**
     * The negated test with swapped operands gives the same pick as NAPI_HOST_2: production when
     * logEnabled is true.
     */
    public static final String NAPI_HOST_3 = !AppConfig.logEnabled ? NAPI_TEST_HOST_3 : NAPI_PROD_HOST;
    /**
     * No api2 or napi2 test constants exist, so in test mode these two fall back to
     * API_TEST_HOST_2 and NAPI_TEST_HOST_2.
     */
    public static final String API2_HOST = AppConfig.logEnabled ? API2_PROD_HOST : API_TEST_HOST_2;           //api2
    public static final String NAPI2_HOST = AppConfig.logEnabled ? NAPI2_PROD_HOST : NAPI_TEST_HOST_2;        //napi2
    public static final String WATERMARK_HOST = AppConfig.logEnabled ? WATERMARK_PROD_HOST : WATERMARK_TEST_HOST; //watermark
    public static final String W_HOST = AppConfig.logEnabled ? W_PROD_HOST : W_TEST_HOST;                 //外链服务器
    public static final String MOBILE_SERVICE_HOST = AppConfig.logEnabled ? MOBILE_APP_SERVICE_HOST : API_TEST_MOBILE_SERVICE_HOST;

    /**
     * Hosts must stay above the URLs that use them, because Java rejects a forward reference by
     * simple name in a static initializer. Values ending in "?" let a query string be appended
     * directly.
     */
    public static final String CHAT_UPLOAD_MSG_URL = NAPI_HOST + "chat_new/wireless_file_upload_msg.php";
    public static final String CHAT_DELETE_ALL_MSG_URL = NAPI_HOST + "chat_new/wireless_delete_allmsg.php?";
    public static final String APP_URL = NAPI_HOST + "app.php?";
    public static final String APP_API2_URL = API2_HOST + "app.php?";
    public static final String CHAT_VIDEO_URL = NAPI_HOST + "chat_new/wireless_chat_video.php";
    /**
     * APP_API2_URL_2 equals APP_API2_URL, and APP_URL_2 through APP_URL_5 all equal APP_URL.
     */
    public static final String APP_API2_URL_2 = API2_HOST + "app.php?";
    public static final String APP_URL_2 = NAPI_HOST + "app.php?";
    public static final String APP_URL_3 = NAPI_HOST + "app.php?";
    public static final String APP_URL_4 = NAPI_HOST + "app.php?";
    public static final String CHAT_VIDEO_SET_URL = NAPI_HOST + "chat_new/wireless_chat_video_set.php?";
    public static final String PUSH_GETUI_REBACK_URL = API_HOST + "chat_new/wireless_push_getui_reback.php?";
    public static final String PERSONAL_PUSH_URL = NAPI_HOST + "chat_new/android_personal_push.php?";
    public static final String PUSH_ANDROID_DELETE_URL = NAPI_HOST + "chat_new/wireless_push_andriod_delete.php?";
    public static final String APP_NEW_URL = NAPI_HOST + "app_new.php?";
    /** The bases the settings requests join their paths to (Api/Set/..., app_new.php, mobile_service.php). */
    public static final String API_BASE_URL = NAPI_HOST;
    public static final String APP_BASE_URL = NAPI_HOST;
    public static final String H5_BASE_URL = MOBILE_SERVICE_HOST;
    public static final String APP_URL_5 = NAPI_HOST + "app.php?";
    public static final String TOOLS_URL = NAPI_HOST + "pub/tools.php";
    public static final String GEO_SEARCH_URL = API2_HOST + "geo/geoSearchMain.php?";
    public static final String APP_NEW_API2_URL = API2_HOST + "app_new.php?";
    public static final String FATE_RULE_URL = NAPI_HOST + "msg/faterule.php?";
    public static final String JSSDK_AUTH_URL = NAPI_HOST + "jssdk/auth.php?";
    public static final String CHAT_UPLOAD_THMSG_URL = NAPI_HOST + "chat_new/wireless_file_upload_thmsg.php?";
    public static final String CHAT_UPLOAD_NEWMSG_URL = NAPI_HOST + "chat_new/wireless_file_upload_newmsg.php?";
    public static final String CHAT_LIVEVIDEO_LOGIN_URL = NAPI_HOST + "chat_new/wireless_livevideo_login.php?";

    //动态数据服务
    public static final String MS_HOST = AppConfig.logEnabled ? "https://msw.matchmaker.example/" : "http://test.stagingsite.example/ms/";
    /**
     * Inlines its two addresses and follows the same rule: the first when logEnabled is true.
     */
    public static final String MOMENTS_HOST = AppConfig.logEnabled ? "https://japi.matchmaker.example/moments/" : "http://test.stagingsite.example/moments/";

    /**
     * These two are built on API_HOST rather than on NAPI_HOST, which APP_NEW_URL and APP_URL use.
     */
    public static final String APP_NEW_API_URL = API_HOST + "app_new.php?";
    public static final String APP_API_URL_2 = API_HOST + "app.php?";
}
