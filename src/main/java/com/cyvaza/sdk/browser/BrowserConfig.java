package com.cyvaza.sdk.browser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内置浏览器的配置：应用启动时设置（客户端、渠道、配色、Token存储名、JS接口类），浏览器页面读取
 */
public class BrowserConfig {

    private static final BrowserConfig instance = new BrowserConfig();

    private String channelId = "";
    private String clientId = "";
    private int bannerBackgroundColor = 0xFFFFFFFF;
    private int titleColor = 0xFF333333;
    private int themeColor = 0xFF333333;
    private String tokenStoreKey = "";
    private final List<Class<?>> bridgeClasses = new ArrayList<>();
    private final Map<String, String> extraHeaders = new HashMap<>();

    public static BrowserConfig getInstance() {
        return instance;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setTitleBackgroundColor(int color) {
        this.bannerBackgroundColor = color;
    }

    public int getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public void setTitleTextColor(int color) {
        this.titleColor = color;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * 图标颜色：标题栏按钮与强调文字使用
     */
    public void setIconColor(int color) {
        this.themeColor = color;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getAccentColor() {
        return themeColor;
    }

    public void setTokenStoreName(String name) {
        this.tokenStoreKey = name;
    }

    public String getTokenStoreKey() {
        return tokenStoreKey;
    }

    /**
     * 注册一个JS接口类，浏览器页面以 (BridgeContext) 构造它并注入网页
     */
    public void addJsInterface(Class<?> bridgeClass) {
        bridgeClasses.add(bridgeClass);
    }

    public List<Class<?>> getBridgeClasses() {
        return bridgeClasses;
    }

    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    /** The logged-in user's uid, which the page's request headers carry. */
    public String getUid() {
        return com.cyvaza.libs.framework.account.AccountUtils.getUid();
    }
}
