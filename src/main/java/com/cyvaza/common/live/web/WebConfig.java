package com.cyvaza.common.live.web;

/**
 * 直播内网页的配置：客户端、渠道与标题栏配色
 */
public class WebConfig {

    private static final WebConfig instance = new WebConfig();

    private String clientId;
    private String channelId;
    private int titleBackgroundColor;
    private int titleTextColor;
    private int iconColor;
    private int secondaryTextColor;

    public static WebConfig getInstance() {
        return instance;
    }

    public WebConfig setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public WebConfig setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public WebConfig setTitleBackgroundColor(int color) {
        this.titleBackgroundColor = color;
        return this;
    }

    public WebConfig setTitleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public WebConfig setIconColor(int color) {
        this.iconColor = color;
        return this;
    }

    public WebConfig setSecondaryTextColor(int color) {
        this.secondaryTextColor = color;
        return this;
    }
}
