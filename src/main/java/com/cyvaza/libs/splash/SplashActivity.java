/*
 * Launch screen built on CmnSplashActivity, filling in its hooks for permissions, layout, privacy
 * consent, app and SDK setup, auto-login, splash ads and the final jump to login or home. onCreate
 * reads the showAd extra, goes fullscreen, starts the privacy flow and the launch, and registers
 * two broadcast codes. When the privacy page is needed, checkShowAgreement opens it and returns
 * true. The page's agree broadcast sets agreed and resumes the splash, and the finish broadcast
 * closes this screen. goHome forwards deep-link or push parameters to the desktop page as
 * scheme_params, and the ad presenter created in prepareAd is shared by the later ad hooks.
 */
package com.cyvaza.libs.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.startup.AppInitializer;

import syvelio.mage.MageConfig;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.jump.builder.JumpRouter;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.token.TokenManager;
import syvelio.mage.utils.ActivityHelper;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.init.JYPrivacyInit;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.AdSdkInitializer;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.splash.init.HuaweiInit;
import com.cyvaza.libs.splash.init.OceanEngineInit;
import com.cyvaza.libs.splash.init.XiaomiInit;
import com.cyvaza.libs.splash.init2.SplashAdPresenter;
import com.cyvaza.libs.splash.init2.SplashLoader;
import com.cyvaza.libs.splash.init2.TokenResetSplashLoader;
import com.cyvaza.libs.splash.privacy.PrivacyPolicyUtil;
import com.cyvaza.libs.splash.util.UrlParamParser;
import com.cyvaza.sdk.splash.CmnSplashActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends CmnSplashActivity {

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{"android.permission.READ_PHONE_STATE"};
    }
    /**
     * Set to the current time in milliseconds when doAutoLogin starts.
     */
    public long startTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fullscreen is set before super.onCreate, so the flag is in place before any base-class
        // setup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing extra keeps the default true. Reading it before super.onCreate makes the flag
        // ready before any base-class setup, and prepareAd later returns it.
        showAd = JumpParams.getBoolean("showAd", getIntent(), true);

        super.onCreate(savedInstanceState);

        setupWindow();
        initPrivacyFlow();
        startDelayedLaunch(0);
        // These are the two codes that onReceiveBroadcast acts on.
        registerBroadcastActions("agree_agreement_action", "finish_splash_action");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent restarts the launch only when no privacy page is needed; otherwise
        // checkShowAgreement has already opened that page.
        if (!checkShowAgreement()) {
            startLaunch();
        }
    }

    /**
     * The initial value is replaced in onCreate by the showAd extra.
     */
    private boolean showAd = true;

    /**
     * Created in prepareAd. loadAd, showAd and onAdExposed use it without a null check, so they
     * must not run before prepareAd, while onAdMediaReady tolerates null.
     */
    SplashAdPresenter helper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onInitApp() {
        ActivityHelper.setEnabled(true);

        // SPM上报：启动
        SpmReporter.reportStarted(this, "", "示例APP启动");

        // 统计协议上传
        if (agreed) {
            PrivacyPolicyUtil.INSTANCE.uploadAgreement();
        }

        // 在启动的第一个页面初始化 SDK
        initSdks();

        // 清除当前缓存uid
        CacheStore.getInstance().putString("currentUid", "");

        // 初始化隐私合规组件
        AppInitializer.getInstance(this).initializeComponent(JYPrivacyInit.class);

        // 按照渠道初始化SDK
        if (AppConfig.getChannelId().equals("008")) {
            AppInitializer.getInstance(this).initializeComponent(HuaweiInit.class);
        } else if (AppConfig.getChannelId().equals("086")) {
            AppInitializer.getInstance(this).initializeComponent(XiaomiInit.class);
        } else if (AppConfig.getChannelId().equals("104")) {
            AppInitializer.getInstance(this).initializeComponent(OceanEngineInit.class);
        }
    }

    @Override
    public boolean checkShowAgreement() {
        // 迁移旧版协议同意状态
        if (CacheStore.getInstance().getInt("CyvaZa_SHOWAGREEMENT_STATUS") > 0) {
            CacheStore.getInstance().putInt("CyvaZa_SHOWAGREEMENT_STATUS", 0);
            CacheStore.getInstance().putBoolean("privacy_policy_need_show", false);
            CacheStore.getInstance().putString("privacy_policy_agreed_version", "200920");
        }

        if (PrivacyPolicyUtil.INSTANCE.isNeedShow()) {
            // onInitApp sets this back to true.
            ActivityHelper.setEnabled(false);

            // 显示隐私合规页面
            ActivityJumper.of("SplashAgreementActivity").go(this);
            // true tells the caller that the privacy page is now showing, and onNewIntent skips
            // startLaunch when it sees it.
            return true;
        }
        return false;
    }

    @Override
    public void doAutoLogin() {
        startTime = System.currentTimeMillis();
        // 清空旧的登录 Token
        LoginCache.setLoginToken("");
        LoginCache.setExpireTime(0L);

        // The newer token store wins; the legacy path needs both tokenL and uid. Only the legacy
        // and not-logged-in branches set a login state here, 25 and 21.
        if (!StringUtil2.isEmpty(TokenManager.getInstance().getStore("mage_token_store").getToken().getValue())) {
            Logger.info("CmnSplashActivity", "欢迎页新版自动登录");
            new SplashLoader(this).start();
        } else if (!StringUtil2.isEmpty(UserPrefs.getTokenL()) && !StringUtil2.isEmpty(UserPrefs.getCurUid())) {
            Logger.info("CmnSplashActivity", "欢迎页旧版自动登录");
            new TokenResetSplashLoader(this).start();
            // token登录
            splashStatus.getLoginState().setValue(25);
        } else {
            Logger.info("CmnSplashActivity", "欢迎页未登录");
            // 未登录
            splashStatus.getLoginState().setValue(21);
        }
    }

    @Override
    public boolean prepareAd() {
        // The presenter and its views are built even when showAd is false; only the return value
        // says whether ads should go on.
        helper = new SplashAdPresenter(this);
        helper.initViews();
        return showAd;
    }

    @Override
    public void loadAd() {
        helper.loadAd();
    }

    @Override
    public void onAdMediaReady(File file) {
        if (helper != null) {
            helper.onMediaReady(file);
        }
    }

    @Override
    public void showAd() {
        helper.showAd();
    }


    @Override
    public void onAdExposed() {
        helper.reportImpression();
    }

    @Override
    public void goLogin() {
        LoginJumper.jumpToLogin(this);
    }

    @Override
    public void goHome() {
        // The home page always gets showLive and selectLive set to the string true.
        JumpBuilder jump = JumpRouter
                .page("JY_Desktop")
                .put("showLive", "true")
                .put("selectLive", "true");

        Uri uri = getIntent().getData();
        if (uri == null) {
            // Without a deep-link URI, the pushData extra is parsed as one, so push launches go
            // through the same scheme handling below.
            String pushData = getIntent().getStringExtra("pushData");
            Logger.debug("CmnSplashActivity", "pushData = " + pushData);
            if (!StringUtil2.isEmpty(pushData)) {
                Logger.debug("CmnSplashActivity", "个推离线消息打开应用");
                uri = Uri.parse(pushData);
                // getBooleanQueryParameter returns false for a value of false or 0 in any case,
                // true for any other value, and the default false when the parameter is absent.
                // For example, push=true with trans=abc reports push_click carrying abc.
                boolean from_push = uri.getBooleanQueryParameter("push", false);

                String transData = uri.getQueryParameter("trans");

                if (from_push) {
                    Logger.debug("CmnSplashActivity", "push_click=" + transData);
                    SpmReporter.reportClickWithParent(this, "push_click", transData, "");
                }
            }
        }

        if (uri != null) {
            Logger.debug("CmnSplashActivity", "收到Scheme: " + uri.toString());
            boolean from_scheme = uri.getBooleanQueryParameter("from_scheme", false);
            String message = uri.getQueryParameter("params");
            Logger.debug("CmnSplashActivity", "schemeParams = " + message);
            String paramType = uri.getQueryParameter("paramType");
            Logger.debug("CmnSplashActivity", "paramType = " + paramType);
            // Scheme params are forwarded only when from_scheme is true. An empty paramType or
            // json, in any letter case, passes the params text unchanged, uri rebuilds JSON from
            // the parsed query, and any other paramType adds nothing.
            if (from_scheme) {
                if (StringUtil2.isEmpty(paramType)) {
                    if (!StringUtil2.isEmpty(message)) {
                        jump.put("scheme_params", message);
                    }

                } else if (paramType.toLowerCase().equals("json")) {
                    if (!StringUtil2.isEmpty(message)) {
                        jump.put("scheme_params", message);
                    }

                } else if (paramType.toLowerCase().equals("uri")) {
                    // The map from UrlParamParser becomes one JSON string property per entry, so
                    // {id=7} gives {"id":"7"}; a null or empty map adds nothing.
                    HashMap<String, String> params = UrlParamParser.parseParams(uri.toString());
                    if (params != null && params.size() > 0) {
                        JSONObject jsonObject = new JSONObject();
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            try {
                                jsonObject.put(entry.getKey(), entry.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jump.put("scheme_params", jsonObject.toString());
                    }
                }
            }
        }
        jump.go(this);
        // The login-success broadcast is sent after the home jump starts, on every call to goHome.
        sendBroadcast(new Intent("com.cyvaza.lib.login.success"));
    }

    @Override
    public boolean shouldShowAd(boolean showAd) {
        return super.shouldShowAd(showAd);
    }

    @Override
    public void onGoLink(JSONObject jsonObject) {
        GoLink.open((Context) this, jsonObject);
    }

    private boolean agreed = false;

    @Override
    public void onReceiveBroadcast(String pebCode, Intent intent) {
        super.onReceiveBroadcast(pebCode, intent);

        if ("agree_agreement_action".equals(pebCode)) {
            // Consent from the privacy page: agreed enables the upload in onInitApp, and the
            // splash resumes.
            agreed = true;
            continueSplash();
        } else if ("finish_splash_action".equals(pebCode)) {
            finish();
        }
    }

    @Override
    public int getSplashDuration() {
        return 3000;
    }

    private void initSdks() {
        AdSdkInitializer.init(this);

        // 闪验调试模式
        if (MageConfig.getInstance().isDebug()) {
            // Debug mode for the one-key login SDK is switched on before its init below, and only
            // when MageConfig reports debug.
            OneKeyLoginManager.getInstance().setDebug(true);
        }

        // 闪验对接：提前初始化
        initShanyanSdk(getApplicationContext());
    }

    /**
     * 闪验SDK初始化
     */
    private void initShanyanSdk(Context context) {
        // Init and the phone-number prefetch are issued back to back. Both callbacks only log the
        // code and result, so a failure here does not change the splash flow.
        OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Logger.log("VVV", "初始化： code==" + code + "   result==" + result);
            }
        });

        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Logger.log("VVV", "预取号： code==" + code + "   result==" + result);
            }
        });
    }

    @Override
    public void onAdNotShown(String splashId) {
        // Reports a failure event with the splash id in the extended field.
        SpmBean.Builder sb = new SpmBean.Builder("8", "sdk_csj_view_fail");
        sb.setExtended(splashId);
        sb.setDesc("开屏广告获取成功但没展示");
        SpmReporter.reportSpm(this, sb.build());
    }

    @Override
    public void onAdError(String errorMessage) {

    }
}
