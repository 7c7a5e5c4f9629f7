/*
 * Builds the extra HTTP headers and the user-agent fragment the browser sends, drawing values from
 * BrowserConfig, the device and the token store. buildHeaders assembles a fresh map on every call
 * and logs a copy with the token removed. headerEnabled is only stored and read in this class.
 */
package com.cyvaza.sdk.browser.colleague;

import android.content.Context;
import android.os.Build;

import syvelio.mage.log.Logger;
import syvelio.mage.token.TokenManager;
import syvelio.mage.token.TokenStorage;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DeviceUtil;

import com.cyvaza.sdk.browser.BrowserConfig;
import com.cyvaza.sdk.browser.host.BrowserHost;

import java.util.HashMap;

/**
 * 为浏览器设置HTTP请求的Header
 */
public class HeaderColleague extends BaseBrowserColleague {

    private boolean headerEnabled = false;

    public HeaderColleague(BrowserHost host) {
        super(host);
    }

    /**
     * 设置请求头
     *
     * @return 请求头
     */
    public HashMap<String, String> buildHeaders() {

        // 1. 获取基本信息
        String clientId = BrowserConfig.getInstance().getClientId();
        String versionId = AppVersionUtil.getVersionName(host.getActivity());
        String versionSys = Build.VERSION.RELEASE;
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        String deviceId = DeviceUtil.getDeviceId((Context) host.getActivity());
        String uid = BrowserConfig.getInstance().getUid();
        String channelId = BrowserConfig.getInstance().getChannelId();

        // 2. 填充jy-p域
        HashMap<String, String> headers = new HashMap<>();
        // jy-p packs the values into one query-style string, e.g.
        // "client_id=7&version_id=2.0&isJailbreak=0&lang=zh&...". Values are concatenated as they
        // are, without URL encoding, and null values appear as "null".
        headers.put("jy-p", "client_id=" + clientId + "&version_id=" + versionId
                + "&isJailbreak=0&lang=zh&version_system=" + versionSys + "&device_brand=" + deviceBrand
                + "&device_model=" + deviceModel + "&device_id=" + deviceId + "&uid=" + uid + "&channalId=" + channelId);

        // 3. 取Token，填充Token字段
        TokenStorage tokenStorage = TokenManager.getInstance().getStorage(BrowserConfig.getInstance().getTokenStoreKey());
        // Reads the token from the storage named by the configured tokenStoreKey. Nothing is
        // refreshed here, so an expired token is sent as it stands.
        headers.put("token", tokenStorage.getTokenInfo().getToken());

        // 4. 填充versionName字段
        headers.put("versionName", AppVersionUtil.getVersionName(host.getActivity()));
        headers.put("BROWSER-TYPE", "JYWEBVIEW");

        // 5. 填充自定义字段
        if (BrowserConfig.getInstance().getExtraHeaders().size() > 0) {
            // Extra headers go in last, so an entry whose name matches a built-in key such as
            // "token" replaces it.
            headers.putAll(BrowserConfig.getInstance().getExtraHeaders());
        }

        // 6. 打印请求头（不含token）并返回
        HashMap<String, String> loggedHeaders = new HashMap<>(headers);
        // Removing the token from the copy keeps it out of the log while the returned map still
        // carries it.
        loggedHeaders.remove("token");
        Logger.info("Browser", "Header：" + loggedHeaders.toString());
        return headers;
    }

    /**
     * 获取参数拼装Ua
     */
    protected String buildUserAgent() {
        // With no context an empty string is returned.
        if (host.getContext() == null) {
            return "";
        }
        String uaString = "";
        String channelId = BrowserConfig.getInstance().getChannelId();
        String clientId = BrowserConfig.getInstance().getClientId();
        String versionCode = AppVersionUtil.getVersionName(host.getContext());
        // The fragment begins with a space, e.g. " JYWebInfo channelid/c1 clientid/7 ver/2.0
        // lang/zh-Hans".
        uaString += " JYWebInfo channelid/" + channelId + " clientid/" + clientId + " ver/" + versionCode + " lang/zh-Hans";
        return uaString;
    }

    protected boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    /** {@link #buildHeaders}, under the name the X5 browser page calls. */
    public HashMap<String, String> getHeaders() {
        return buildHeaders();
    }
}
