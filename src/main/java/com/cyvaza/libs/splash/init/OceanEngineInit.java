/*
 * Starts the AppLog analytics library with the app's channel id and immediately sends an
 * "android_active" event that carries device identifiers. create delegates to initialize2, which
 * builds an InitConfig, calls AppLog.init, and fills a JSON payload from AppConfig and DeviceUtil
 * before calling onEventV3.
 */
package com.cyvaza.libs.splash.init;

import android.content.Context;

import androidx.annotation.NonNull;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.DeviceUtil;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.cyvaza.libs.framework.init.BaseInitializer;
import com.cyvaza.libs.framework.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巨量初始化
 */
public class OceanEngineInit extends BaseInitializer {

    private final String tag = "OceanEngine";

    @Override
    public boolean requiresNetwork() {
        return isEnabled();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        return this.initialize2(context);
    }

    @NonNull
    @Override
    public String initialize2(@NonNull Context context) {
        Logger.debug(tag, "");
        Logger.debug(tag, "" + AppConfig.getChannelId());

        InitConfig config = new InitConfig("", AppConfig.getChannelId());
        config.setUriConfig(0);
        config.setEnablePlay(true);
        AppLog.setEnableLog(false);

        // init runs before onEventV3 so the event goes to an initialized AppLog. A JSONException
        // while filling the payload still sends whatever fields were added before it.
        AppLog.init(context, config);
        JSONObject event = new JSONObject();
        try {
            event.put("channelID", AppConfig.getChannelId())
                    .put("deviceId", DeviceUtil.getDeviceId(context))
                    .put("imei", DeviceUtil.getImei(context))
                    .put("", DeviceUtil.getExtraDeviceId(context))
                    .put("oaid", DeviceUtil.getOaid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("android_active", event);
        return "";
    }
}
