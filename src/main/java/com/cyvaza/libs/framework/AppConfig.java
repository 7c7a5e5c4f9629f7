/*
 * Holds app-wide settings as static fields: feature and environment flags, the build type, fixed
 * request limits and a licence file name.
 */
package com.cyvaza.libs.framework;

/**
 * app的各种配置信息
 */
public class AppConfig {

    public static boolean logEnabled = true;  // log开关

    /**
     * 是否为mock模式
     */
    public static boolean mockEnabled = false;

    /**
     * 是否为test模式
     */
    public static boolean testEnabled = false;

    /**
     * 是否开启调试模式
     */
    public static boolean debugEnabled = false;

    /**
     * 是否记录自动化测试日志
     */
    public static boolean autoTestEnabled = false;

    /**
     * 运行环境，由 Application 按打包配置设置
     */
    public static boolean isDevEnv = false;
    public static boolean isTestServer = false;
    /**
     * This flag is separate from logEnabled; the two start with opposite values, true and false,
     * and setting one does not set the other.
     */
    public static boolean isLogEnabled = false;
    public static boolean isStaging = false;

    /**
     * 当前打包环境
     */
    public static String buildType = "release";

    /**
     * 网络请求默认重试次数
     */
    public static final int RETRY_LIMIT = 10;

    /**
     * 系列页单页数据量
     */
    public static final int PAGE_LIMIT = 50;

    /**
     * 批量请求数据量限制
     */
    public static final int BATCH_LIMIT = 50;

    /**
     * 是否强制更新
     */
    public static boolean forceUpdate = false;

    // 腾讯短视频SDK的Licence文件名
    public static String licenceFileName = "TXUgcSDK.licence";
}
