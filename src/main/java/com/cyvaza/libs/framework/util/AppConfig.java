/*
 * Supplies the client and channel identifiers that URL building sends. It also resolves a source
 * code, read from app.properties when that file loads and taken from the manifest channel name
 * otherwise. The loaded properties are cached in a static field on first use.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;

import syvelio.mage.AppContextHolder;
import syvelio.mage.utils.AppVersionUtil;

import com.cyvaza.libs.framework.init.InitConfig2;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * 介绍：App 配置工具类
 */
public class AppConfig {

    /**
     * 获取客户端id
     *
     * @return client_id
     */
    public static String getClientId() {
        /**
         * 示例：client_id = 13;
         */
        return "13";
    }

    /**
     * 获取渠道id
     *
     * @return 渠道id
     */
    /** getChannelId, under the name the token refresh calls. */
    public static String getChannel() {
        // Returns exactly what getChannelId returns.
        return getChannelId();
    }

    public static String getChannelId() {
        return InitConfig2.INSTANCE.getValue();
    }

    /**
     * Null means not loaded yet or the load failed. A failed load is retried on each getSourceCode
     * call.
     */
    private static Properties properties;

    public static String getSourceCode(Context context) throws UnsupportedEncodingException {
        if (properties == null) {
            loadProperties();
        }
        // The fallback splits the manifest channel name on commas and takes the second field. The
        // sample above, "1.2.56_ESPYL,232,207,0000_1455613984", yields "232".
        if (properties == null) {
            // 资源文件读取失败，那么需要从渠道号中读取;
            //1.2.56_ESPYL,232,207,0000_1455613984
            return ChannelUtil.getChannelName(context).split(",")[1];
        } else {
            // This can be null when app.properties has no SC key.
            return properties.getProperty("SC");
        }
    }

    /**
     * 加载app.properties中所有项目key和字段值
     */
    private static void loadProperties() {
        // The guard repeats the caller's check, so a direct call cannot overwrite properties that
        // are already loaded.
        if (properties == null) {
            properties = AppVersionUtil.readProperties(AppContextHolder.getInstance().getContext(), "app.properties");
        }
    }
}
