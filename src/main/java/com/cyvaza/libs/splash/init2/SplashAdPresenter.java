/*
 * Drives the splash-screen advert: it requests an advert list, walks it one entry at a time, and
 * either hands an entry to the TTAdNative SDK or readies a cached or downloaded media file for the
 * in-house SplashView. initViews must run first, because it inflates the stub that supplies every
 * view field used afterwards. Progress reaches SplashActivity only through sendSplashEvent codes,
 * whose meanings come from the comments beside them (13 media ready, 14 failure, 15 content
 * loaded, 16 skipped, 17 countdown over, 18 clicked). The public showAd, onMediaReady and
 * reportImpression read the shared currentAdvert and mediaFile state that showNextAd and
 * loadAdMedia set.
 */
package com.cyvaza.libs.splash.init2;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;
import syvelio.app.effect.splash.listener.SplashListener;
import syvelio.app.effect.splash.widget.SplashView;
import syvelio.mage.log.Logger;
import syvelio.mage.store.KeyValueStore;
import syvelio.mage.utils.AppUtil;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.DisplayUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertRequestListener;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter;
import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.AdSdkInitializer;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.splash.R;
import com.cyvaza.libs.splash.SplashActivity;
import com.cyvaza.libs.splash.util.AdvertUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the single click listener for the skip area, the volume icon and the open-other-app
 * area, and onClick tells them apart by view id.
 */
public class SplashAdPresenter implements View.OnClickListener {

    private static final String logTag = "SplashADPresenter";

    /**
     * 当前要显示的开屏类
     */
    JYFAdvert currentAdvert;

    /**
     * 开屏广告控件
     */
    private SplashView splashView;

    /**
     * 跳过控件
     */
    private View skipLayout;

    /**
     * 跳过剩余时间显示
     */
    private TextView skipText;

    /**
     * “广告”/“推广”标志
     */
    private TextView adFlagText;

    /**
     * 下方的Logo元素组合
     */
    private ConstraintLayout bottomLogoLayout;

    /**
     * 接入Activity
     */
    SplashActivity activity;

    // 一、开屏广告列表
    // ---------------------------------------------------------------------------------------------

    /**
     * 广告列表
     */
    private ArrayList<JYFAdvert> advertList = new ArrayList<>();

    /**
     * 当前广告序号
     */
    private int advertIndex = -1;

    // ---------------------------------------------------------------------------------------------

    // 二、实用的参数
    // ---------------------------------------------------------------------------------------------

    /**
     * 当前开屏广告是否使用封面素材
     */
    private boolean usingCoverMedia = false;

    /**
     * 开屏媒体文件
     */
    private File mediaFile;

    // ---------------------------------------------------------------------------------------------

    // 三、开屏监听
    // ---------------------------------------------------------------------------------------------


    SplashListener splashListener = new SplashListener() {

        // Redraws the skip label on every tick. The second argument is divided by 1000, so a value
        // of 3000 shows the skip prefix followed by 3.
        @Override
        public void onTick(long millisUntilFinished, long second) {
            skipText.setText(activity.getResString(R.string.jy_splash_skip) + second/1000);
        }

        // Writes 0 explicitly instead of relying on a final tick, then reports the end of the
        // countdown.
        @Override
        public void onFinish() {
            skipText.setText(activity.getResString(R.string.jy_splash_skip) + "0");
            // 倒计时结束
            activity.sendSplashEvent(17);
        }

        // Reveals the overlay only after the content has loaded: the bottom logo, the skip label
        // seeded with the advert's full length, and the ad flag, which stays hidden when ad_server
        // is "0". For mediaType 2 it also shows the wifi-preload label and the volume icon in its
        // muted state, which matches isMuteDefault returning true.
        @Override
        public void onLoaded(int mediaType) {
            Logger.info("SplashView", "开屏内容加载完成");
            // 开屏内容加载完成
            activity.sendSplashEvent(15);
            bottomLogoLayout.setVisibility(View.VISIBLE);

            if (currentAdvert != null) {
                adFlagText.setVisibility(currentAdvert.ad_server.equals("0") ? View.GONE : View.VISIBLE);
            }

            skipText.setVisibility(View.VISIBLE);
            skipText.setText(activity.getResString(R.string.jy_splash_skip) + currentAdvert.length);
            if (mediaType == 2) {
                wifiPreloadText.setVisibility(View.VISIBLE);
                volumeIcon.setVisibility(View.VISIBLE);
                volumeIcon.setImageResource(R.drawable.ic_splash_video_mute);
            }
        }

        // Hides every overlay element that onLoaded may have shown, so a failed load leaves no
        // skip button, flag or volume control over an empty view.
        @Override
        public void onLoadFailed(int mediaType) {
            // 开屏展示失败
            activity.sendSplashEvent(14);
            bottomLogoLayout.setVisibility(View.GONE);
            adFlagText.setVisibility(View.GONE);
            skipText.setVisibility(View.GONE);
            wifiPreloadText.setVisibility(View.GONE);
            volumeIcon.setVisibility(View.GONE);
        }

        // The view starts muted, and both the icon chosen in onLoaded and the toggle in onClick
        // start from that state.
        @Override
        public boolean isMuteDefault() {
            return true;
        }

    };

    // ---------------------------------------------------------------------------------------------


    public SplashAdPresenter(SplashActivity activity) {
        // Only stores the activity. No view is bound until initViews runs.
        this.activity = activity;
    }


    /**
     * 初始化开屏控件
     */
    public void initViews() {

        // Returns without binding anything when the stub is absent. An inflated ViewStub removes
        // itself from the hierarchy, so a second call lands here, and all view fields stay as they
        // were.
        ViewStub stubSplash = activity.findViewById(R.id.stub_splash_ad);
        if (stubSplash == null) {
            return;
        }

        // All later lookups run on the inflated layout, not on the activity.
        View layoutSplashAd = stubSplash.inflate();

        // 穿山甲广告容器
        csjContainer = layoutSplashAd.findViewById(R.id.csj_layout);

        // 跳一跳广告
        openOtherAppLayout = layoutSplashAd.findViewById(R.id.open_other_app_cons);
        openOtherAppTip = layoutSplashAd.findViewById(R.id.open_other_app_tip);

        // 底部布局
        bottomLogoLayout = layoutSplashAd.findViewById(R.id.layout_bottom_logo);

        // 媒体展示控件
        splashView = layoutSplashAd.findViewById(R.id.splash_view);

        // wifi环境预加载
        wifiPreloadText = layoutSplashAd.findViewById(R.id.tv_wifi_preload);

        // 音量控制按钮
        volumeIcon = layoutSplashAd.findViewById(R.id.iv_volume);
        // The presenter itself is registered on the volume icon, the skip area and the
        // open-other-app area.
        volumeIcon.setOnClickListener(this);

        // skip元素
        skipText = layoutSplashAd.findViewById(R.id.tv_skip);
        skipLayout = layoutSplashAd.findViewById(R.id.layout_skip);
        skipLayout.setOnClickListener(this);

        // 广告角标
        adFlagText = layoutSplashAd.findViewById(R.id.tv_ad_flag);

        // 开屏广告的点击区域
        openOtherAppLayout.setOnClickListener(this);

        // Filled in or hidden by showAd, depending on ad_proxy_company.
        adProxyText = layoutSplashAd.findViewById(R.id.tv_ad_proxy);
    }


    /**
     * 开始加载广告
     */
    public void loadAd() {

        // 请求广告
        AdvertRequestPresenter requestPresenter = new AdvertRequestPresenter(
                new AdvertRequestListener() {
                    // Replaces any earlier list and continues from advertIndex. That value is -1
                    // on first use, so showNextAd starts at entry 0. A null or empty list ends the
                    // splash with event 14.
                    @Override
                    public void onAdvertsLoaded(String adPosStage, ArrayList<JYFAdvert> advertList) {
                        Logger.debug(logTag, "开屏广告获取成功");
                        if (advertList != null && advertList.size() != 0) {
                            SplashAdPresenter.this.advertList.clear();
                            SplashAdPresenter.this.advertList.addAll(advertList);
                            showNextAd(advertIndex);
                        } else {
                            activity.sendSplashEvent(14);
                        }
                    }

                    // A failed request ends the splash at once. There is no retry and no fallback
                    // entry.
                    @Override
                    public void onAdvertsFailed(String adPosStage, int errCode, String errMsg) {
                        activity.sendSplashEvent(14);
                    }
                }
        );

        // The bottom logo height is screen width * 14 / 75 in integer pixels. On a 1080-wide
        // screen that is 15120 / 75 = 201. loadCsjAd uses the same formula to size the SDK view
        // above the logo.
        Pair<String, String> pair = new Pair<>("bottomHeight", "" + (DisplayUtil.getScreenWidth(activity) * 14 / 75));

        // 通知开始请求广告
        requestStartTime = System.currentTimeMillis();
        // Requests position appstartpage and passes the bottom height as an extra key/value.
        // requestStartTime is stamped just before this call, so the SDK timing report measures
        // from this point.
        requestPresenter.requestAd(activity, "appstartpage", null, "20", pair);
    }

    /**
     * 开屏媒体文件准备完成
     *
     * @param mediaFile 媒体文件
     */
    public void onMediaReady(File mediaFile) {

        // Without a current advert there is nothing the file could belong to, so it is ignored.
        if (currentAdvert == null) {
            return;
        }

        if (currentAdvert.show_type != 7) {

            if (StringUtil.isEmpty(currentAdvert.media_url)) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            // Cache files are named by the MD5 of their URL, as in loadAdMedia. A name that
            // differs from the MD5 of media_url means the file belongs to some other URL, so it is
            // ignored.
            if (!mediaFile.getName().equals(Md5Util.md5(currentAdvert.media_url))) {
                return;
            }
        } else {
            // For show_type 7 the name is not checked, because the file may come from either
            // media_url or cover_url. Only one of the two URLs has to be set.
            if (activity.isDestroyed()) {
                return;
            }
            if (StringUtil.isEmpty(currentAdvert.media_url) && StringUtil.isEmpty(currentAdvert.cover_url)) {
                return;
            }
        }

        // Keeps the file for showAd, then signals readiness with event 13.
        this.mediaFile = mediaFile;

        // 开屏素材准备好了，通知展示
        activity.sendSplashEvent(13);

    }

    /**
     * 展示广告
     */
    public void showAd() {

        // Repeats the guards of onMediaReady. mediaFile must already have been set, either by
        // onMediaReady or by a cache hit in loadAdMedia.
        if (currentAdvert == null) {
            return;
        }
        if (currentAdvert.show_type != 7) {
            if (StringUtil.isEmpty(currentAdvert.media_url)) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            if (mediaFile == null) {
                return;
            }
        } else {
            if (activity.isDestroyed()) {
                return;
            }
            if (mediaFile == null) {
                return;
            }
        }

        // If the file has disappeared or is empty, it asks the activity to download media_url
        // again under its MD5 name and returns without showing anything.
        if (!mediaFile.exists() || mediaFile.length() == 0) {
            activity.downloadMedia(currentAdvert.media_url, Md5Util.md5(currentAdvert.media_url));
            return;
        }

        // 是否设置了打开其他app
        if (!StringUtil.isEmpty(currentAdvert.link_title)) {
            // A non-empty link_title both shows the open-other-app area and becomes its tip text.
            openOtherAppLayout.setVisibility(View.VISIBLE);
            openOtherAppTip.setText(currentAdvert.link_title);
        } else {
            openOtherAppLayout.setVisibility(View.GONE);
        }

        // 设置倒计时结束监听
        splashView.setup(currentAdvert.length, splashListener);

        // For show_type 6 the renderer is chosen by the extension of media_url: .svga or .svg goes
        // to showSvga, and anything else to showImage. For show_type 7 the cover is chosen the
        // same way by the extension of cover_url, and otherwise the file plays as video. Any other
        // show_type renders nothing here, although the countdown has already been set up and the
        // impression is still reported.
        if (currentAdvert.show_type == 6) {
            // 设置展示类型
            if (currentAdvert.media_url.endsWith(".svga") || currentAdvert.media_url.endsWith(".svg")) {
                splashView.showSvga(mediaFile.getAbsolutePath());
            } else {
                splashView.showImage(mediaFile.getAbsolutePath());
            }
        } else if (currentAdvert.show_type == 7) {
            if (usingCoverMedia) {
                if (currentAdvert.cover_url.endsWith(".svga") || currentAdvert.cover_url.endsWith(".svg")) {
                    splashView.showSvga(mediaFile.getAbsolutePath());
                } else {
                    splashView.showImage(mediaFile.getAbsolutePath());
                }
            } else {
                splashView.showVideo(mediaFile.getAbsolutePath());
            }
        }

        // 广告代理公司
        if (!StringUtil.isEmpty(currentAdvert.ad_proxy_company)) {
            // The proxy line appears only when ad_proxy_company is non-empty. After this,
            // AdvertReportPresenter.report records the impression of the advert just shown.
            Log.d("SplashAD", "splashAD.ad_proxy_company >>> " + currentAdvert.ad_proxy_company);
            adProxyText.setVisibility(View.VISIBLE);
            adProxyText.setText(currentAdvert.ad_proxy_company);
        } else {
            adProxyText.setVisibility(View.GONE);
        }

        // 上报广告已展示URL
        AdvertReportPresenter.report(currentAdvert, activity);
    }

    /**
     * 点击其他控件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Skip first logs the click. Then, only in a non-debuggable build and only when
        // close_trace_url is non-null, it sends each non-empty trace URL through ABReportService.
        if (v.getId() == R.id.layout_skip) {
            SpmReporter.reportClickFromPipe(activity, "开屏广告-跳过|22.89.448");
            if (!AppUtil.isDebuggable(activity)
                    && currentAdvert != null
                    && currentAdvert.close_trace_url != null) {
                for (String url : currentAdvert.close_trace_url) {
                    if (!TextUtils.isEmpty(url)) {
                        ABReport report = new ABReport();
                        report.setUrl(url);
                        ABReportService.start(activity, report);
                    }
                }
            }
            // Playback stops before the skip area is disabled and event 16 is sent.
            splashView.stop();
            // Makes the skip area non-clickable after the first skip.
            skipLayout.setClickable(false);
            // 跳过，结束展示
            activity.sendSplashEvent(16);
        } else if (v.getId() == R.id.iv_volume) {
            // The icon follows the value toggleVolume returns: true selects the volume-on
            // drawable, false the mute drawable.
            boolean isVolumeOn = splashView.toggleVolume();
            volumeIcon.setImageResource(isVolumeOn ? R.drawable.ic_splash_video_volume : R.drawable.ic_splash_video_mute);
        } else if (v.getId() == R.id.open_other_app_cons) {

            // A go of "0" disables clicks, and a go of "-100001" also needs a non-empty link.
            // Otherwise event 18 is sent when go or deeplink is non-empty. For example, go
            // "-100001" with a link set passes both checks, and because go is non-empty it sends
            // 18.
            if (currentAdvert == null) {
                return;
            }
            if (currentAdvert.go.equals("0")) {
                return;
            }
            if (currentAdvert.go.equals("-100001") && StringUtil.isEmpty(currentAdvert.link)) {
                return;
            }
            if (!StringUtil.isEmpty(currentAdvert.go) || !StringUtil.isEmpty(currentAdvert.deeplink)) {
                // 点击广告
                activity.sendSplashEvent(18);
            }
        }
    }

    /**
     * Timestamps for the SDK timing report: loadAd sets the start, loadCsjAd sets the send time
     * just before the SDK call, and onSplashAdLoad sets the response time.
     */
    private long requestStartTime;
    private long requestSentTime;
    private long responseTime;

    /**
     * 加载穿山甲广告
     *
     * @param advert
     */
    private void loadCsjAd(JYFAdvert advert) {

        Logger.debug(logTag, "开始加载穿山甲广告");

        // 存入穿山甲app_id
        if (!TextUtils.isEmpty(advert.app_id)) {
            // Stores app_id under a fixed key only when it is non-empty. An empty app_id leaves
            // any earlier stored value in place.
            KeyValueStore.getInstance().putString("sdk_chuanshanjia_appid", advert.app_id);
        }

        // Uses the real display size, which includes system bars, minus the bottom logo height. On
        // a 1080x2340 display the logo is 201 px and the ad is 2339 - 200 = 2139 px tall, and both
        // dimensions are converted to dp for the express size.
        final Point screenPoint = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(screenPoint);
        int bottomLogoHeight = DisplayUtil.getScreenWidth(activity) * 14 / 75;
        int adViewHeight = screenPoint.y - bottomLogoHeight;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advert.third_ad_id) //广告位id
                .setSupportDeepLink(true) // 支持深度链
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(
                        DensityUtil.px2dp(activity, screenPoint.x),
                        DensityUtil.px2dp(activity, adViewHeight)
                ) //模板广告需要设置期望个性化模板广告的大小 这里单位为dp
                .build();

        // 记录请求发出时间
        requestSentTime = System.currentTimeMillis();

        // Every failure path (onError, onTimeout, or a null ad) reports sdk_csj_fail and falls
        // through to the next entry in the list. The last argument is the activity's load timeout.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.info(logTag, String.valueOf(message));
                SpmReporter.reportCustomEventFromPipe(activity, "开屏穿山甲广告请求失败|sdk_csj_fail");
                showNextAd(advertIndex);
            }

            @MainThread
            @Override
            public void onTimeout() {
                Logger.info(logTag, "开屏广告加载超时");
                SpmReporter.reportCustomEventFromPipe(activity, "开屏穿山甲广告请求失败|sdk_csj_fail");
                showNextAd(advertIndex);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(logTag, "开屏广告请求成功");

                if (ad == null) {
                    SpmReporter.reportCustomEventFromPipe(activity, "开屏穿山甲广告请求失败|sdk_csj_fail");
                    showNextAd(advertIndex);
                    return;
                }
                // 埋点
                SpmReporter.reportCustomEventFromPipe(activity, "开屏穿山甲广告请求成功|sdk_csj_succ");
                responseTime = System.currentTimeMillis();

                // The extended field holds four elapsed times in milliseconds joined by "|":
                // activity start to request, request to SDK call, SDK call to response, and
                // activity start to response. With activity.startTime 0, request 100, sent 400 and
                // response 1200, it reads 100|300|800|1200.
                SpmBean.Builder builder = new SpmBean.Builder("8", "sdk_csj_timer");
                builder.setExtended(requestStartTime - activity.startTime
                        + "|" + (requestSentTime - requestStartTime)
                        + "|" + (responseTime - requestSentTime)
                        + "|" + (responseTime - activity.startTime));
                builder.setDesc("穿山甲请求时长");
                SpmReporter.reportSpm(activity, builder.build());

                //获取SplashView
                View splashView = ad.getSplashView();

                // The SDK view is attached only while the activity is not finishing. Events 13 and
                // 15 are then sent back to back, because the SDK view arrives already loaded and
                // needs no separate media step.
                csjContainer.setVisibility(View.VISIBLE);
                if (csjContainer != null && !activity.isFinishing()) {
                    csjContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    csjContainer.addView(splashView);

                    // 如果加载到了穿山甲广告，需要通知展示
                    activity.sendSplashEvent(13);
                    activity.sendSplashEvent(15);
                    bottomLogoLayout.setVisibility(View.VISIBLE);

                    // Same link_title rule as in showAd.
                    if (!StringUtil.isEmpty(advert.link_title)) {
                        openOtherAppLayout.setVisibility(View.VISIBLE);
                        openOtherAppTip.setText(advert.link_title);
                    } else {
                        openOtherAppLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A finishing activity, or a missing container, turns the loaded ad into
                    // failure event 14.
                    activity.sendSplashEvent(14);
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.info(logTag, "onAdClicked");
                        Logger.info(logTag, "开屏广告点击");
                        //上报广告已展示URL
                        AdvertReportPresenter.report(advert, activity);
                        activity.sendSplashEvent(18);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.info(logTag, "onAdShow");
                        Logger.info(logTag, "开屏广告展示");
                        //上报广告已展示URL
                        AdvertReportPresenter.report(advert, activity);
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.info(logTag, "onAdSkip");
                        Logger.info(logTag, "开屏广告跳过");
                        activity.sendSplashEvent(16);
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.info(logTag, "onAdTimeOver");
                        Logger.info(logTag, "开屏广告倒计时结束");
                        activity.sendSplashEvent(17);
                    }
                });

                //设置下载监听器, 如果是下载类广告，监听下载状态
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // The "downloading" message is logged only on the first progress callback
                        // of this listener.
                        boolean hasShow = false;

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                Logger.info(logTag, "下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.info(logTag, "下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.info(logTag, "下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Logger.info(logTag, "下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Logger.info(logTag, "安装完成...");
                        }

                        @Override
                        public void onIdle() {

                        }
                    });
                }
            }
        }, activity.getAdLoadTimeout());
    }

    /**
     * 穿山甲开屏原生控件
     */
    private FrameLayout csjContainer;

    /**
     * 穿山甲SDK提供的Native对象
     */
    private TTAdNative adNative;

    /**
     * 切换到下一个广告
     *
     * @param current 当前广告列表的Index
     */
    private void showNextAd(int current) {
        // Clears currentAdvert first, so onMediaReady and showAd ignore the old entry while the
        // next one loads. The walk stops with event 14 when the next index passes the end of the
        // list or reaches 5, so at most indices 0 to 4 are tried. For example, with a list of
        // three and current 2, 3 >= 3, so it stops.
        Logger.debug("splashADIndex===", advertIndex + "");
        currentAdvert = null;
        if ((current + 1) >= advertList.size() || (current + 1) >= 5) {
            activity.sendSplashEvent(14);
            return;
        }
        advertIndex = current + 1;
        currentAdvert = advertList.get(advertIndex);

        if (currentAdvert == null) {
            return;
        }

        // Entries whose ad_server is sdk_chuanshanjia take the SDK path. The native object is
        // created once, on first need, and then reused for later entries.
        if (currentAdvert.ad_server.equals("sdk_chuanshanjia")) {
            // --------------------------------------------------------------------------------------------------------
            // 穿山甲广告加载逻辑

            if (adNative == null) {
                adNative = AdSdkInitializer.getAdManager().createAdNative(activity);
            }

            loadCsjAd(currentAdvert);

            // ---------------------------------------------------------------------------------------------------------
        } else {
            // ---------------------------------------------------------------------------------------------------------
            // 加载自家广告
            loadAdMedia(currentAdvert);
            // ---------------------------------------------------------------------------------------------------------
        }

    }

    /**
     * 加载广告素材
     *
     * @param advert
     */
    private void loadAdMedia(JYFAdvert advert) {
        // 判断广告的有效期是否合法
        if (StringUtil.isEmpty(advert.media_url) || !AdvertUtils.isNotExpired(advert.validity_end_time)) {
            // An empty media_url or an expired validity_end_time returns here with no event sent.
            return;
        }

        // 计算文件名称
        String fileName = Md5Util.md5(advert.media_url);
        // The cache path is getMediaCacheDir plus the MD5 of the URL. An existing, non-empty file
        // counts as ready and skips the download.
        File mediaFile = new File(activity.getMediaCacheDir() + File.separator + fileName);
        if (mediaFile.exists() && mediaFile.length() > 0) {
            // 已经有下载好的文件了
            // 如果文件已经存在了，不再从网络下载
            this.mediaFile = mediaFile;
            // 开屏素材准备好了，通知展示
            activity.sendSplashEvent(13);
            return;
        }

        // 不是双图广告，直接下载媒体文件
        if (advert.show_type != 7) {
            // 尝试从远处，下载开屏广告对应的媒体文件
            activity.downloadMedia(advert.media_url, fileName);
            // Every show_type other than 7 downloads media_url at once, whatever the network type.
            return;
        }

        // 能接着往下走，说明广告是双图的

        // 如果当前网络不是wifi，加载封面图文件
        if (!NetworkUtil.isWifi(activity)) {
            // 再尝试看看能不能下载封面图
            if (StringUtil.isEmpty(advert.cover_url)) {
                // Off wifi a show_type 7 advert falls back to its cover. With no cover_url,
                // nothing is loaded.
                return;
            }

            // 设置展示封面图标记
            usingCoverMedia = true;

            // 加载封面图
            fileName = Md5Util.md5(advert.cover_url);
            // The cover goes through the same MD5-named cache check as the main media.
            mediaFile = new File(activity.getMediaCacheDir() + File.separator + fileName);
            if (mediaFile.exists() && mediaFile.length() > 0) {
                // 已经有下载好的文件了
                // 如果文件已经存在了，不再从网络下载
                this.mediaFile = mediaFile;
                // 开屏素材准备好了，通知展示
                activity.sendSplashEvent(13);
                return;
            }

            // 能接着往下走，说明封面图还没有下载下来
            // 尝试从远处，下载开屏广告对应的媒体文件
            activity.downloadMedia(advert.cover_url, fileName);

            // Returns here so the full media download below runs only on wifi.
            return;
        }

        // 能接着往下走，说明当前是wifi下

        // 尝试从远处，下载开屏广告对应的媒体文件
        activity.downloadMedia(advert.media_url, fileName);

    }

    /**
     * 上报开屏广告展示
     */
    public void reportImpression() {
        // Reports through AdvertReportPresenter in the same way showAd does. It does nothing when
        // there is no current advert or after the activity is destroyed.
        if (currentAdvert != null) {
            if (activity.isDestroyed()) {
                return;
            }
            AdvertReportPresenter.report(currentAdvert, activity);
        }
    }

    /**
     * 无线下预加载
     */
    private TextView wifiPreloadText;

    /**
     * 音量控制按钮
     */
    private ImageView volumeIcon;

    /**
     * 下面的文字代理
     */
    private TextView adProxyText;

    /**
     * 跳一跳
     */
    private ConstraintLayout openOtherAppLayout;
    /**
     * Shows link_title inside the open-other-app area. Both showAd and the SDK load path set it.
     */
    private TextView openOtherAppTip;
}
