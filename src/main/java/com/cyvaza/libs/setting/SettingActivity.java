/*
 * Builds the settings screen and routes each tapped row through one shared click listener that
 * switches on the view id. Rows open other setting activities, open web pages (some carrying the
 * login token or a URL-encoded device report from getDeviceInfo in the query), clear the cache
 * directory, or log out. Logging out first wipes the session's stored and in-memory card and
 * advert data, then issues the logout request, sends a local broadcast and finishes. onCreate must
 * inflate the layout before it looks up the rows and attaches the listener to each of them.
 */
package com.cyvaza.libs.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.jump.activity.ActivityJumper2;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.ActivityHelper;
import syvelio.mage.util.AppVersionUtil;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.setting.api.LogoutPresenter;
import com.cyvaza.match.ui.match.cache.AdvertCache;
import com.cyvaza.match.ui.match.cache.CardCache;
import com.cyvaza.match.ui.match.card.CardCacheManager;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

public class SettingActivity extends JYFActivityTemplate {

    /**
     * 设置模块
     */
    private TextView locationItem;
    private TextView messageItem;
    private TextView pushItem;
    private TextView matchItem;
    private TextView payItem;
    private TextView feedbackItem;
    private TextView dateStateItem;
    private TextView dateAssistantItem;
    private TextView safetyCenterItem;
    private TextView clearCacheItem;
    private TextView aboutItem;
    private TextView logoutItem;
    private TextView spareItemP;
    private TextView spareItemQ;
    private TextView spareItemR;

    /**
     * 单击事件处理
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // A row reacts only if onCreate attached this listener to it and its id has a branch
            // below; ids are compared one by one, so an unknown id falls through and does nothing.
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.tv_push) {
                // Navigation branches like this one start another settings activity through
                // ActivityJumper2, with this activity as the source.
                ActivityJumper2.create(PushSettingActivity.class).jump(SettingActivity.this);
            } else if (id == R.id.tv_message) {
                ActivityJumper2.create(MessageSettingActivity.class).jump(SettingActivity.this);
            } else if (id == R.id.tv_match) {
                //匹配
                ActivityJumper2.create(MatchSettingActivity.class).jump(SettingActivity.this);
            } else if (id == R.id.tv_location) {
                //位置
                ActivityJumper2.create(LocationSettingActivity.class).jump(SettingActivity.this);
            } else if (id == R.id.tv_pay) {
                SpmReporter.reportClickFromPipe(SettingActivity.this, "设置页-点击支付助手|37.134");
                // The result is NAPI_HOST_2 + "Web/Myaccount/cancle?token=" followed by the cached
                // token, so the page opens for the logged-in session.
                StringBuilder payUrlBuilder = new StringBuilder(ApiUrls.NAPI_HOST_2 + "Web/Myaccount/cancle?");
                payUrlBuilder.append("token=").append(LoginCache.getTokenValue());
                BrowserRouter.create().setUrl(payUrlBuilder.toString()).open(SettingActivity.this);
            } else if (id == R.id.tv_date_assistant) {
                ActivityJumper2.create(DateAssistantActivity.class).jump(SettingActivity.this);
            } else if (id == R.id.tv_date_state) {
                // This branch and the three at the end open fixed pages that carry no session
                // parameters.
                String url = "https://m.datingsite.example/interface/app_in.php?product=friendstatus";
                BrowserRouter.create().setUrl(url).open(SettingActivity.this);
            } else if (id == R.id.tv_rate) {
                //评分评论
            } else if (id == R.id.tv_feedback) {
                //意见反馈
                StringBuilder feedUrlBuilder = new StringBuilder();
                feedUrlBuilder.append("https://mobile-app-service.datingsite.example/mobile_service.php?");
                feedUrlBuilder.append("mt=android_h");
                feedUrlBuilder.append("&file=feedback");
                feedUrlBuilder.append("&noback=1");
                // rh and ch come from the login cache and go into the query as stored, while the
                // device report appended last is encoded by getDeviceInfo.
                String rh = LoginCache.getRememberHash();
                String ch = LoginCache.getChannelCode();
                feedUrlBuilder.append("&rh=");
                feedUrlBuilder.append(rh);
                feedUrlBuilder.append("&ch=");
                feedUrlBuilder.append(ch);
                feedUrlBuilder.append("&channel_id=");
                feedUrlBuilder.append(AppConfig.getChannelId());
                feedUrlBuilder.append("&client_id=");
                feedUrlBuilder.append(AppConfig.getClientId());
                feedUrlBuilder.append("&fd_memo=");
                // If encoding throws, fd_memo stays empty and the feedback page still opens.
                try {
                    feedUrlBuilder.append(getDeviceInfo());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                BrowserRouter.create().setUrl(feedUrlBuilder.toString()).open(SettingActivity.this);
            } else if (id == R.id.tv_guide) {
                //使用指引
            } else if (id == R.id.tv_safety_center) {
                //安全中心
                String url = ApiUrls.NAPI_HOST + "Web/Set/index?";
                // Same shape as the pay URL but on NAPI_HOST: the base, then
                // "Web/Set/index?token=" and the current token.
                url = url + "token=" + LoginCache.getTokenValue();
                BrowserRouter.create().setUrl(url).open(SettingActivity.this);
            } else if (id == R.id.tv_about) {
                //关于
                ActivityJumper2.create(AboutActivity.class).jump(SettingActivity.this);
            } else if (id == R.id.tv_clear_cache) {
                //清除缓存
                try {
                    // The success toast is shown only if clearCache returns normally; if it
                    // throws, the stack trace is printed and no message appears.
                    CacheDirProvider.getInstance().clearCache();
                    SettingActivity.this.showMessage("清除成功", Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.logout_btn) {
                //注销
                String[] items = {
                        getResString(R.string.lib_setting_exit_confirm_exit),
                        getResString(R.string.lib_setting_exit_confirm_clear_account),
                };
                // Item order decides the index passed to onClick: index 0 is the plain exit, index
                // 1 is exit with account clearing.
                AlertDialogBuilder
                        .with(SettingActivity.this)
                        .setTitle(R.string.lib_setting_exit_confirm)
                        .setItems(
                                items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.e("aaa", "============");
                                        // Runs for either choice before branching: deletes stored
                                        // card data for the current session key, empties the
                                        // in-memory card list and advert cache, and stores false
                                        // under "jy_card_live_" plus the session key.
                                        CardCacheManager.getInstance().getCacheDao().deleteAllCardDate(LoginCache.getSessionKey());
                                        CardCache.getInstance().getCardList().clear();
                                        AdvertCache.getInstance().clear();
                                        CacheStore.getInstance().saveBoolean("jy_card_live_" + LoginCache.getSessionKey(), false);
                                        // which is the tapped item's index; both branches issue
                                        // the logout request first and then broadcast, and both
                                        // broadcast helpers finish this activity.
                                        if (which == 0) {
                                            //点击注销按钮
                                            logoutAccount();
                                            // LogoutPresenter's callbacks are all empty, so this
                                            // broadcast goes out whatever the server answers.
                                            sendLogoutBroadcast();
                                        } else if (which == 1) {
                                            //点击注销并清理账户信息
                                            logoutAccount();
                                            // Differs from item 0 only in the broadcast action
                                            // that is sent.
                                            sendClearCacheBroadcast();
                                        }
                                    }
                                })
                        .show();
            } else if (id == R.id.tv_permission_list) {//APP已收集个人信息及申请的权限列表
                String url = "https://m.datingsite.example/pages/2021/permission.php";
                BrowserRouter.create().setUrl(url).open(SettingActivity.this);
            } else if (id == R.id.tv_sdk_permission_list) {//第三方SDK的权限列表
                String url = "https://m.datingsite.example/pages/2018/protect/SDK_Android.html";
                BrowserRouter.create().setUrl(url).open(SettingActivity.this);
            } else if (id == R.id.tv_info_share_list) {//信息共享对象及目的
                String url = "https://m.datingsite.example/pages/2021/information_share.php";
                BrowserRouter.create().setUrl(url).open(SettingActivity.this);
            }
        }
    };

    /**
     * Both instance-state hooks only delegate to the template; every field here is a view that
     * onCreate looks up again.
     */
    @Override
    public void saveInstanceData(Bundle savedInstanceState) {
        super.saveInstanceData(savedInstanceState);
    }

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window setup and the status bar colour are applied before the layout is inflated.
        setupWindow();
        setStatusBarColor(-1);

        // Must come before every findViewById below; without it the lookups return null and the
        // setOnClickListener calls throw.
        setContentView(R.layout.lib_setting_activity_setting);

        //设置标题部分
        ImageView backView = (ImageView) findViewById(R.id.banner_title_left_arrow);
        TextView titleView = (TextView) findViewById(R.id.banner_title);

        titleView.setText(R.string.lib_setting);
        // The back arrow shares the row listener; its branch simply finishes the activity.
        backView.setOnClickListener(clickListener);

        //点击部分
        pushItem = (TextView) findViewById(R.id.tv_push);
        messageItem = (TextView) findViewById(R.id.tv_message);
        matchItem = (TextView) findViewById(R.id.tv_match);
        locationItem = (TextView) findViewById(R.id.tv_location);
        payItem = (TextView) findViewById(R.id.tv_pay);

        feedbackItem = (TextView) findViewById(R.id.tv_feedback);

        dateStateItem = (TextView) findViewById(R.id.tv_date_state);
        dateAssistantItem = (TextView) findViewById(R.id.tv_date_assistant);

        safetyCenterItem = (TextView) findViewById(R.id.tv_safety_center);
        aboutItem = (TextView) findViewById(R.id.tv_about);
        clearCacheItem = (TextView) findViewById(R.id.tv_clear_cache);

        logoutItem = (TextView) findViewById(R.id.logout_btn);

        //设置监听器
        pushItem.setOnClickListener(clickListener);
        locationItem.setOnClickListener(clickListener);
        messageItem.setOnClickListener(clickListener);
        dateStateItem.setOnClickListener(clickListener);
        dateAssistantItem.setOnClickListener(clickListener);
        matchItem.setOnClickListener(clickListener);
        payItem.setOnClickListener(clickListener);
        feedbackItem.setOnClickListener(clickListener);
        safetyCenterItem.setOnClickListener(clickListener);
        aboutItem.setOnClickListener(clickListener);
        clearCacheItem.setOnClickListener(clickListener);

        logoutItem.setOnClickListener(clickListener);

        // These three rows get the listener without a field being kept for them.
        findViewById(R.id.tv_permission_list).setOnClickListener(clickListener);
        findViewById(R.id.tv_sdk_permission_list).setOnClickListener(clickListener);
        findViewById(R.id.tv_info_share_list).setOnClickListener(clickListener);
    }

    /**
     * 获取设备信息
     *
     * @throws UnsupportedEncodingException
     */
    protected String getDeviceInfo() throws UnsupportedEncodingException {

        StringBuilder result = new StringBuilder();

        // Package info is read through the app-wide context, while the device id below is read
        // with this activity.
        Context con = syvelio.mage.MageApp.getInstance().getContext();

        try {

            PackageManager pm = con.getPackageManager();

            // If the lookup throws NameNotFoundException it is swallowed and both version lines
            // are left out; the rest of the report is still built.
            PackageInfo pi = pm.getPackageInfo(con.getPackageName(), PackageManager.GET_ACTIVITIES);

            if (pi != null) {
                result.append("Application Version Name:").append(AppVersionUtil.getVersionName(con)).append("\n");
                result.append("Application Version Code:").append(pi.versionCode).append("\n");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        String imei = ActivityHelper.getDeviceId((Context) this);

        // Each entry is " NAME:value" plus a newline; only the two version lines lack the leading
        // space.
        result.append(" IMEI:").append(imei).append("\n");
        result.append(" MODEL:").append(Build.MODEL).append("\n");
        result.append(" VERSION.SDK:").append(Build.VERSION.SDK).append("\n");
        result.append(" VERSION.RELEASE:").append(Build.VERSION.RELEASE).append("\n");

        // Every field declared on Build is then read statically with get(null) and appended the
        // same way; a field that throws is skipped silently, so the list varies with the platform
        // version.
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                result.append(" ").append(field.getName()).append(":").append(field.get(null)).append("\n");
            } catch (Exception e) {
            }
        }
        // The whole report is URL-encoded as UTF-8 so it fits in one query value: " MODEL:ABC"
        // plus a newline becomes "+MODEL%3AABC%0A".
        return URLEncoder.encode(result.toString(), "UTF-8");
    }

    /**
     * 发送注销广播
     */
    private void sendLogoutBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this process get it;
        // the activity finishes right after.
        Intent intent = new Intent("jy.user.logout");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        finish();
    }

    /**
     * 发送注销并清理账户信息广播
     */
    private void sendClearCacheBroadcast() {
        // Same as sendLogoutBroadcast except for the action string.
        Intent intent = new Intent("jy.user.logout.clear.cache");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        finish();
    }

    /**
     * 退出登录
     */
    private void logoutAccount() {
        // A new presenter is made for each call, and its request is bound to this activity.
        new LogoutPresenter().logout(SettingActivity.this);
    }
}
