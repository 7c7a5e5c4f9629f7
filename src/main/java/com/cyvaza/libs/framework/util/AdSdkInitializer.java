/*
 * Starts the TTAdSdk once per process and hands out its ad manager afterwards. init goes through
 * initSdk, which builds a TTAdConfig in buildConfig and then sets the static initialized flag.
 * getAdManager throws until that flag is set, so init must be called before any ad manager is
 * requested.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import syvelio.mage.store.CacheStore;

/**
 * 快速接入：创建 TTAdSdk 的初始化配置类
 */
public class AdSdkInitializer {
    /**
     * Becomes true as soon as TTAdSdk.init has been called, whatever the callback later reports;
     * it guards both a second init and getAdManager.
     */
    private static boolean initialized = false;

    public static TTAdManager getAdManager() {
        // Without a prior init call this throws a RuntimeException instead of returning a manager.
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * 初始化 TTAdSdk
     */
    public static void init(Context context) {
        initSdk(context);
    }

    private static void initSdk(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {

                }

                @Override
                public void fail(int i, String s) {

                }
            });
            // The flag is set after the init call returns, not inside success(), so a failed start
            // still counts as initialized.
            initialized = true;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        // The app id is read from CacheStore under this key, and the built-in default is used when
        // nothing was stored there.
        String appId = CacheStore.getInstance().getString("sdk_chuanshanjia_appid", "<PANGLE_APP_ID>");
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("DemoApp_android")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .needClearTaskReset().build();
    }

}
