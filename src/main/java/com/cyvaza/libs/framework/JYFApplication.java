/*
 * Serves as the app's base Application: it fixes the default pull-to-refresh header and footer,
 * routes custom statistics events to reporters, sets the network timeouts and the permission
 * presenter, and runs one-time setup. onCreate stores the instance, starts tracking activities and
 * turns on crash capture. onlyInitOnce registers the token tasks and listeners and sets the screen
 * adapter's design size. It runs the privacy-dependent setup only after the user has agreed to the
 * privacy policy. A static list of live activities, filled by lifecycle callbacks, lets
 * finishAllActivity and appExit close them all.
 */
package com.cyvaza.libs.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.startup.AppInitializer;

import syvelio.app.base.ABApplication;
import syvelio.app.base.statistics.events.ABCustomStatisticsEvent;
import syvelio.app.base.statistics.events.ABStatisticsEvent;
import syvelio.app.base.statistics.events.NoticeClickReportEvent;
import syvelio.app.base.statistics.events.NoticeShowReportEvent;
import syvelio.framework.activity.behavior.permission.PermissionPresenter;
import syvelio.framework.activity.behavior.permission.PermissionView;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshFooter;
import syvelio.framework.refresh2.api.RefreshHeader;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.footer.ClassicsFooter;
import syvelio.framework.refresh2.header.ClassicsHeader;
import syvelio.interceptor.statistics.LayerClickReportEvent;
import syvelio.mage.log.Logger;
import syvelio.mage.net.config.NetworkConfig;
import syvelio.mage.net.download.DownloadResult;
import syvelio.mage.token.TokenManager;
import syvelio.mage.utils.NetworkUtil;

import com.cyvaza.cmn.net.token.CmnTokenHandler;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.token.LiveTokenHandler;
import com.cyvaza.common.live.sdk.hw.ui.framework.token.HwTokenTask;
import com.cyvaza.libs.framework.crash.CrashHandler;
import com.cyvaza.libs.framework.init.JYFCommonInit;
import com.cyvaza.libs.framework.init.JYPrivacyInit;
import com.cyvaza.libs.framework.init.NetWorkInit;
import com.cyvaza.libs.framework.permission.PermissionRequester;
import com.cyvaza.libs.framework.token.TokenHandler;
import com.cyvaza.libs.framework.token.TokenTask;
import com.cyvaza.libs.framework.util.AdSdkInitializer;
import com.cyvaza.libs.framework.util.ScreenAdapter;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.splash.privacy.PrivacyPolicyUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * app抽象基类
 */
public abstract class JYFApplication extends ABApplication {

    static {
        // 下拉刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new syvelio.framework.refresh2.api.DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Each header the layout creates by default is a ClassicsHeader with this parsed
                // color as its accent.
                return new ClassicsHeader(context).setAccentColor(Color.parseColor("#363839"));
            }
        });

        // 上拉加载
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new syvelio.framework.refresh2.api.DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Default footers are ClassicsFooter instances with a right drawable margin of 20.
                return new ClassicsFooter(context).setDrawableMarginRight(20);
            }
        });
    }

    /**
     * 当前APP实例
     */
    public static JYFApplication instance = null;

    public boolean loginInit = false;

    @Override
    public void onCustomStatisticsEventHappen(Context context, ABCustomStatisticsEvent event) {
        // Only these three event types are handled, and any other custom event is ignored. Notice
        // click and notice show events both send their report data to the live room statistics
        // reporter, while a layer click is reported with its app source and level button.
        if (event instanceof NoticeClickReportEvent) {
            LiveRoomConfig.getInstance().getStatisticsReporter().report(context, ((NoticeClickReportEvent) event).getReportData());
        } else if (event instanceof NoticeShowReportEvent) {
            LiveRoomConfig.getInstance().getStatisticsReporter().report(context, ((NoticeShowReportEvent) event).getReportData());
        } else if (event instanceof LayerClickReportEvent) {
            LayerClickReportEvent clickEvent = (LayerClickReportEvent) event;
            com.cyvaza.libs.framework.util.SpmReporter.reportClick(context, clickEvent.getAppSource(), clickEvent.getLevelButton());
        }
    }

    /**
     * Plain statistics events are ignored.
     */
    @Override
    public void onStatisticsEventHappen(Context context, ABStatisticsEvent event) {
    }

    @Override
    public void initOtherSDK() {
        // the video chat SDK: this app's behaviour (its pages, pay layer, jumps) on this app's platform
        com.cyvaza.sdk.vc.VideoChatConfig.getInstance().setBehavior(new com.cyvaza.libs.home.invite.VideoInviteHandler())
                .setPlatform(com.cyvaza.sdk.vc.VideoChatConfig.PLATFORM_CYVAZA).init();
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so instance is already non-null while the base class starts
        // up.
        instance = this;
        super.onCreate();

        // Registered early, so activities created from here on are pushed onto the activity list.
        registerActivityListener();

        // 设置下载组件
        DownloadResult.enabled = true;

        // 开启崩溃捕获器
        CrashHandler.Companion.getContext().init(this);
    }

    @Override
    public synchronized NetworkConfig processedNetworkConfig(NetworkConfig config) {
        // The connect, read, write and call timeouts are all set to 30 * 1000 = 30000 on the
        // config passed in, and that same config is returned.
        config.setConnectTimeout((long) (30 * 1000));
        config.setReadTimeout((long) (30 * 1000));
        config.setWriteTimeout((long) (30 * 1000));
        config.setCallTimeout((long) (30 * 1000));
        return config;
    }

    @Override
    public PermissionPresenter createPermissionPresenter(PermissionView activity) {
        // Permission requests go through a PermissionRequester built for the given view.
        return new PermissionRequester(activity);
    }

    /**
     * 整个APP仅仅初始化一次的内容
     */
    @Override
    public void onlyInitOnce() {
        // 配置Token刷新
        TokenTask token = new TokenTask();
        // Both token tasks are enabled and added to the shared TokenManager. Four result listeners
        // are then added, each with its own name; the two live handlers also get a second string.
        HwTokenTask tokenHw = new HwTokenTask();
        token.setEnabled(true);
        tokenHw.setEnabled(true);
        TokenManager.getInstance().addTokenTask(token);
        TokenManager.getInstance().addTokenTask(tokenHw);
        // 配置Token刷新结果监听器
        TokenManager.getInstance().addTokenListener(new TokenHandler("CyvaZa"));
        TokenManager.getInstance().addTokenListener(new CmnTokenHandler("CmnCyvaZa"));
        TokenManager.getInstance().addTokenListener(new LiveTokenHandler("JYLive", "mage_token_store"));
        TokenManager.getInstance().addTokenListener(new LiveTokenHandler("HWLive", "hw_token_store_key"));

        // init is called before setDesignSize, which is given 375, 0, 0.
        ScreenAdapter.init(this);
        ScreenAdapter.setDesignSize(this, 375, 0, 0);

        // 启动组件 CommonInit
        AppInitializer.getInstance(this).initializeComponent(com.cyvaza.libs.framework.init.JYFCommonInit.class);

        // 开启privacy init
        if (PrivacyPolicyUtil.hasAgreedBefore()) {
            // Privacy-dependent setup runs only when the user agreed in an earlier session;
            // without that, neither this component, the ad SDK nor the network watcher is started
            // here.
            AppInitializer.getInstance(this).initializeComponent(com.cyvaza.libs.framework.init.JYPrivacyInit.class);

            // 初始化广告SDK
            AdSdkInitializer.init(this);

            // 当没网络的时候 注册监听
            if (!NetworkUtil.isConnected(this)) {
                // The callback is registered only when the device is offline at this point, so
                // network setup can run once a connection appears; when the device is already
                // online, nothing is registered here.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // The request matches a network with any of cellular, Wi-Fi or Ethernet transport.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                        .build();
                connMgr.registerNetworkCallback(request, getNetworkCallback());
            }
        }
    }

    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager.NetworkCallback getNetworkCallback() {
        // Created once and cached in networkCallback, so every call returns the same object.
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    // On each available network, NetWorkInit is requested through AppInitializer,
                    // which runs a given component only once per process, and a local broadcast
                    // com.cyvaza.network_changed is sent with status true.
                    Logger.log("Init", "网络恢复");
                    // 初始化网络逻辑
                    AppInitializer.getInstance(JYFApplication.this).initializeComponent(com.cyvaza.libs.framework.init.NetWorkInit.class);
                    Intent localIntent = new Intent("com.cyvaza.network_changed");
                    localIntent.putExtra("status", true);
                    LocalBroadcastManager.getInstance(JYFApplication.this).sendBroadcast(localIntent);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    // Losing a network sends the same action with status false, so receivers tell
                    // the two cases apart by that extra.
                    Intent localIntent = new Intent("com.cyvaza.network_changed");
                    localIntent.putExtra("status", false);
                    LocalBroadcastManager.getInstance(JYFApplication.this).sendBroadcast(localIntent);
                }
            };
        }
        return networkCallback;
    }

    public abstract String[] getOldUserNameAndPwd();

    /**
     * Static and synchronized, so one list is shared across instances and adds and removes from
     * different threads do not overlap; it holds the activities created and not yet destroyed.
     */
    private static final List<Activity> mActivityList = Collections.synchronizedList(new LinkedList<>());

    /**
     * 压入一个Activity
     */
    public void pushActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * 移除一个Activity
     */
    public void popActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 在onCreate中监听Activity的启动与销毁
     */
    private void registerActivityListener() {
        // Lifecycle callbacks need API 14 (ICE_CREAM_SANDWICH); on older versions no activity is
        // tracked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    pushActivity(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                    if (mActivityList == null && mActivityList.isEmpty()) {
                        return;
                    }
                    // Removed only when present, so an activity already cleared by
                    // finishAllActivity is skipped.
                    if (mActivityList.contains(activity)) {
                        popActivity(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }
            });
        }
    }

    /**
     * 销毁所有Activity
     */
    public static void finishAllActivity() {
        if (mActivityList == null) {
            return;
        }
        // finish only asks each activity to close; clear then empties the list at once, so the
        // later destroy callbacks find nothing to remove.
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        mActivityList.clear();
    }

    /**
     * 退出应用程序
     */
    public static void appExit() {
        try {

            finishAllActivity();
            // The process is killed after the activities are asked to finish; any exception thrown
            // here is caught and dropped, so the method never throws.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {

        }
    }

}
