/*
 * Application subclass that copies build-time flags into AppConfig, sets up the logger and listens
 * on the in-process local broadcast bus for two actions. onlyInitOnce fixes the order:
 * run-environment flags first, then the parent's one-time init, then the logger and receiver
 * registration. The receiver either reports a jump out of the start page or hands a URL to
 * DownloadManager, which fetches it as an APK into the external cache directory. onCreate also
 * attaches this instance to the re package's J_Application, and attachBaseContext installs
 * MultiDex and the hot-patch support before onCreate runs.
 */
package com.cyvaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import syvelio.mage.MageConfig;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.store.network.download.manager.DownloadManager;
import syvelio.mage.store.network.download.model.ADDownAppModel;

import com.cyvaza.libs.framework.AppConfig;
import com.cyvaza.libs.framework.JYFApplication;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.orhanobut.logger.LogLevel;
import com.tencent.bugly.beta.Beta;

public class JY_Application extends JYFApplication {

    /**
     * Stays null until the first download broadcast arrives, then holds the DownloadManager
     * instance for this context.
     */
    private DownloadManager manager;

    /**
     * Registered through LocalBroadcastManager in registerBroadcast, so only broadcasts sent
     * inside this process reach it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if ("REPORT_SCHEME_JUMP".equals(intent.getAction())) {
                Logger.info("uu", "收到广播：浏览器跳到其他APP");
                String urlSrc = JumpParams.getString("urlSrc", intent);
                // An intent with no urlSrc, or an empty one, is dropped without reporting
                // anything.
                if (TextUtils.isEmpty(urlSrc)) {
                    return;
                }
                if (urlSrc.equals("appstartpage")) {
                    SpmReporter.report(JY_Application.this, "开屏广告-跳出|22.89.447");
                }
            } else if ("com.cyvaza.live.browser.download".equals(intent.getAction())) {
                String download_url = JumpParams.getString("download_url", intent);
                JY_Application.this.manager = DownloadManager.getInstance(JY_Application.this);
                ADDownAppModel app = new ADDownAppModel();
                // The file name is the current time in milliseconds plus ".apk", and the
                // empty-string concatenation turns the cache directory File into its path text.
                app.setFileName(System.currentTimeMillis() + ".apk").setUrl(download_url).setSavePath(JY_Application.this.getExternalCacheDir() + "");
                JY_Application.this.manager.newTask(app).setIcon(
                        R.mipmap.ic_launcher).setChannelId("com.cyvaza.store").start();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // part re's J_Application is not the manifest's Application: what its pages need of it
        com.cyvaza.re.J_Application.attach(this);
    }

    @Override
    public void onlyInitOnce() {
        // Runs before super.onlyInitOnce, so the AppConfig flags are already set when the parent's
        // one-time init runs.
        initRunEnvironment();
        super.onlyInitOnce();
        initLogger();
        this.registerBroadcast();
    }

    @Override
    public boolean autoInitMIIT() {
        return false;
    }

    @Override
    public String[] getOldUserNameAndPwd() {
        return new String[0];
    }

    /**
     * 初始化日志打印工具
     */
    public void initLogger() {
        //初始化打印log
        com.orhanobut.logger.Logger.init("J_Log")
                .methodCount(2)
                .logLevel(LogLevel.FULL)
                .methodOffset(0)
                .hideThreadInfo();
    }

    /**
     * 初始化运行环境
     */
    private void initRunEnvironment() {
        // With the constants in BuildConfig, isDevEnv becomes true and isTestServer, isLogEnabled
        // and isStaging become false.
        AppConfig.isDevEnv = BuildConfig.IS_DEV_ENV;

        AppConfig.isTestServer = BuildConfig.IS_TEST_SERVER;

        //判断Log开启的标识
        AppConfig.isLogEnabled = BuildConfig.IS_LOG_ENABLED;

        //判断预备环境的标识
        AppConfig.isStaging = BuildConfig.IS_STAGING;
        //是否为debug 模式
        MageConfig.getInstance().setDebug(AppConfig.isTestServer);
    }

    /**
     * 用于Application之前初始化
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installed in attachBaseContext so that classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(base);

        //Tinker升级初始化
        Beta.installTinker();
    }

    //注册广播
    public void registerBroadcast() {
        Logger.info("uu", "Application 注册广播");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REPORT_SCHEME_JUMP");
        intentFilter.addAction("com.cyvaza.live.browser.download");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver,
                intentFilter);
    }

    //销毁广播
    public void unregisterBroadcast() {
        // Must be given the same receiver instance that was registered, because
        // LocalBroadcastManager matches on that instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        Logger.info("uu", "Application 注销广播");
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
