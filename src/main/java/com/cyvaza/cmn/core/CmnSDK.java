package com.cyvaza.cmn.core;

import com.cyvaza.cmn.common.ThemeColors;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共SDK的全局配置：产品（平台）名与客户端、渠道等公共参数
 */
public class CmnSDK {

    private static final CmnSDK instance = new CmnSDK();

    private String product = "";

    private final ThemeColors theme = new ThemeColors();

    private final Map<String, String> params = new HashMap<>();

    private final Map<String, com.cyvaza.cmn.module.ModuleService> modules = new HashMap<>();

    public static CmnSDK getInstance() {
        return instance;
    }

    public CmnSDK setProduct(String product) {
        this.product = product;
        return this;
    }

    /**
     * 平台名即产品名，如 cyvaza、baihe
     */
    public String getPlatform() {
        return product;
    }

    public String getAppName() {
        return product;
    }

    /**
     * 公共页面（如媒体选择器）的主题及其颜色
     */
    public ThemeColors getTheme() {
        return theme;
    }

    public ThemeColors getThemeConfig() {
        return theme;
    }

    /**
     * 当前登录的用户（平台名与用户ID），未登录时为 null
     */
    public User getUser() {
        com.cyvaza.libs.framework.beans.JYFUser current = com.cyvaza.libs.framework.cache.LoginCache.getCurrentUser();
        if (current == null || current.uid == null || current.uid.isEmpty()) {
            return null;
        }
        return new User(getPlatform(), current.uid);
    }

    public static class User {
        public final String brandName;
        public final String uid;

        User(String brandName, String uid) {
            this.brandName = brandName;
            this.uid = uid;
        }
    }

    public CmnSDK putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * 读取 putParam 存入的参数，没有时为空串
     */
    public String getConfigValue(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /**
     * 宿主注册的模块（如红包模块 RedPacketManager.MODULE_NAME），按名称查找；未注册时为 null
     */
    public void registerModule(String name, com.cyvaza.cmn.module.ModuleService module) {
        modules.put(name, module);
    }

    public com.cyvaza.cmn.module.ModuleService getModule(String name) {
        return modules.get(name);
    }
}
