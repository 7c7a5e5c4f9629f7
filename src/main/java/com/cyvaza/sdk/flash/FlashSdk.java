package com.cyvaza.sdk.flash;

import com.cyvaza.sdk.flash.framework.bean.FCConfigBean;
import com.cyvaza.sdk.flash.framework.bean.FCThemeBean;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONObject;

/**
 * 闪聊SDK的全局状态：页面主题（config，也叫 themeConfig）与服务端下发的闪聊配置（免费、付费次数等；
 * 未下发时全为 0）
 */
public class FlashSdk {

    private static final FlashSdk INSTANCE = new FlashSdk();

    public final FCThemeBean config = new FCThemeBean(R.style.lib_fc_theme);
    public final FCThemeBean themeConfig = config;
    public final FCThemeBean uiConfig = config;

    private FCConfigBean flashConfig = new FCConfigBean(new JSONObject());

    public static FlashSdk getInstance() {
        return INSTANCE;
    }

    private final DataHandler dataHandler = new DataHandler();

    /** Where the SDK's pages hand each data result. */
    public DataHandler getDataHandler() {
        return dataHandler;
    }

    /** A data result that carries the flash config (its "config" object) replaces the SDK's config. */
    public class DataHandler {
        public void handleResult(JSONObject resultObj) {
            if (resultObj != null && resultObj.optJSONObject("config") != null) {
                setConfig(new FCConfigBean(resultObj.optJSONObject("config")));
            }
        }
    }

    public FCConfigBean getConfig() {
        return flashConfig;
    }

    public void setConfig(FCConfigBean config) {
        this.flashConfig = config;
    }

    /** The logged-in user, who chats. */
    public String getUid() {
        return LoginCache.getUid();
    }

    /** Whether the logged-in user is a man (his rooms' uids begin with 1, a woman's with 2). */
    public boolean isMale() {
        JYFUser user = LoginCache.getCurrentUser();
        return user != null && "m".equals(user.sex);
    }

    /** The chat page is gone: the config it was given is dropped until the next one comes. */
    public void release() {
        flashConfig = new FCConfigBean(new JSONObject());
    }
}
