/*
 * Builds the web and payment URLs the app opens, as plain strings with query parameters appended
 * in a fixed order. The user's token, remember hash and channel code come from LoginCache on every
 * call, so a URL reflects whoever is logged in when it is built. Client and channel ids come from
 * AppConfig. The version name comes from AppVersionUtil through the application context. The
 * payment, event and account URLs share the paymentUrl base and the same client parameter block,
 * so a change to that block must be made in each of them.
 */
package com.cyvaza.libs.framework.util;

import android.util.Log;

import syvelio.mage.AppContextHolder;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.config.ServerHosts;

/**
 * 介绍：地址类
 */
public class ApiUrls {
    /**
     * 支付服务地址
     */
    public final static String paymentUrl = ServerHosts.MOBILE_SERVICE_HOST + "payment/index.php";

    /**
     * 生成举报用户的url
     */
    public static String buildReportUserUrl(String uid, String platform) {
        // The report URL always sends channel 2 and area_code 86. Only uid and platform vary, and
        // they are appended as given, with no escaping.
        StringBuilder sb = new StringBuilder(ServerHosts.NAPI_HOST + "Web/Relation/reportUser?");
        sb.append("report_uid=").append(uid)
                .append("&channel=").append(2)
                .append("&area_code=").append(86)
                .append("&platform=").append(platform)
                .append("&token=").append(LoginCache.getTokenValue());
        return sb.toString();
    }

    /** {@link #buildReportUserUrl} under the name the chat settings page's web entry calls. */
    public static String buildUrl(String uid, String platform) {
        // Pure delegation, so both names always yield the same URL.
        return buildReportUserUrl(uid, platform);
    }

    /**
     * 生成支付请求的url
     */
    public static String buildRequestUrl(String app_source) {

        // 获取当前用户的 rh 值和渠道号
        String rh = LoginCache.getRememberHash();
        String channelId = LoginCache.getChannelCode();

        // 拼接参数，拼接成最终的url
        StringBuilder sb = new StringBuilder(paymentUrl);
        // mt is fixed to android_h. The trailing append("") adds nothing to the string.
        sb.append("?mt=").append("android_h")
                .append("&client_id=").append(AppConfig.getClientId())//客户端类型
                .append("&channel_id=").append(AppConfig.getChannelId())//渠道ID
                .append("&version_id=").append(AppVersionUtil.getVersionName(AppContextHolder.getInstance().getContext()))//版本号
                .append("&rh=").append(rh)
                .append("&ch=").append(channelId)
                .append("");
        // Logged under the tag "Coder" before the empty check, so a null app_source shows up as
        // "null" in the log.
        Log.i("Coder", "request_url.app_source=" + app_source);
        // app_source is added only when StringUtil2 reports it non-empty. Otherwise the URL ends
        // at the ch parameter.
        if (!StringUtil2.isEmpty(app_source)) {
            sb.append("&app_source=").append(app_source);
        }
        String url = sb.toString();
        Log.i("Coder", "request_url=" + url);
        return url;
    }

    public static String buildEventUrl(String app_source, String eventId) {
        // 获取当前用户的 rh 值和渠道号
        String rh = LoginCache.getRememberHash();
        String channelId = LoginCache.getChannelCode();

        // 拼接参数，拼接成最终的url
        StringBuilder sb = new StringBuilder(paymentUrl);
        // This is the same parameter block as buildRequestUrl, so the two must be kept in step.
        sb.append("?mt=").append("android_h")
                .append("&client_id=").append(AppConfig.getClientId())//客户端类型
                .append("&channel_id=").append(AppConfig.getChannelId())//渠道ID
                .append("&version_id=").append(AppVersionUtil.getVersionName(AppContextHolder.getInstance().getContext()))//版本号
                .append("&rh=").append(rh)
                .append("&ch=").append(channelId)
                .append("");
        Log.i("Coder", "request_url.app_source=" + app_source);
        if (!StringUtil2.isEmpty(app_source)) {
            sb.append("&app_source=").append(app_source);
        }
        // The event parameters always come last, after the optional app_source. For example,
        // eventId "7" ends the URL with "&eventType=3&eventId=7", and a null eventId becomes the
        // text "null".
        String url = sb.append("&eventType=3")
                .append("&eventId=" + eventId).toString();
        Log.i("Coder", "request_url=" + url);
        return url;
    }

    /**
     * 生成我账户url
     */
    public static String buildAccountUrl() {
        LoginCache.getUid();
        StringBuilder sb = new StringBuilder(paymentUrl);
        // action and function come first here. mt and the client parameters follow, and rh and ch
        // are appended at the end.
        sb.append("?action=").append("myaccount").append("&function=").append("index")
                .append("&mt=android_h")
                .append("&client_id=").append(AppConfig.getClientId())
                .append("&channel_id=").append(AppConfig.getChannelId())
                .append("&version_id=").append(AppVersionUtil.getVersionName(AppContextHolder.getInstance().getContext()));

        // 获取当前用户的 rh 值和渠道号
        String rh = LoginCache.getRememberHash();
        String channelId = LoginCache.getChannelCode();
        sb.append("&rh=").append(rh).append("&ch=").append(channelId);
        return sb.toString();
    }

    /**
     * 生成注销账号url
     */
    public static String buildCancelUrl() {
        // The token is the only parameter, appended directly after the "?".
        StringBuilder sb = new StringBuilder(ServerHosts.NAPI_HOST + "web/myaccount/cancle?");
        sb.append("token=").append(LoginCache.getTokenValue());
        return sb.toString();
    }

    /**
     * 生成设置url
     */
    public static String buildSettingsUrl() {
        // This has the same shape as the cancel URL, with only the path on NAPI_HOST differing.
        StringBuilder sb = new StringBuilder(ServerHosts.NAPI_HOST + "Web/Set/index?");
        sb.append("token=").append(LoginCache.getTokenValue());
        return sb.toString();
    }
}
