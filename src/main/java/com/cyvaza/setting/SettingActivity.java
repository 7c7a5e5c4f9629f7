/*
 * Main settings screen: each row opens a sub-screen or web page after recording a statistics
 * event, and further rows clear the cache, log out or offer an app update. onCreate builds the
 * views and immediately starts a version check. The result arrives through onVersionChecked, which
 * stores the update code, URL and notes in fields that the version row reads when it is clicked.
 * Clicking that row shows an update dialog only once a check has stored a non-empty URL. Logging
 * out is handed to EventBus subscribers, after which this screen finishes.
 */
package com.cyvaza.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.dialog.DialogBuilder;
import syvelio.mage.cache.CacheManager;
import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.jump.builder.WebJumpBuilder;
import syvelio.mage.utils.AppUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.CheckVersionResult;
import com.cyvaza.framework.listeners.VersionCheckListener;
import com.cyvaza.framework.presenters.VersionCheckPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.util.DialogHelper;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.ToastUtil2;
import com.cyvaza.util.WebUrls;

import org.simple.eventbus.EventBus;

/**
 * 描述（设置）
 */
public class SettingActivity extends JY_Activity implements View.OnClickListener, VersionCheckListener, BannerListener {
    private TextView locationText;
    private TextView pushText;
    private TextView matchText;
    private TextView feedbackText;
    private TextView dateAssistantText;
    private TextView aboutText;
    private RelativeLayout versionLayout;
    private TextView showVersionText, newVersionText;
    private ImageView arrowImage;
    private TextView logoutButton;

    /**
     * Filled by onVersionChecked; an empty updateUrl is taken to mean that no newer version
     * exists.
     */
    private int updateCode;
    private String updateContent;
    private String updateUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_setting_activity_setting, null);
        setContentView(rootView);

        // 顶部的banner
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_setting_title);

        initViews();
        // Runs after initViews so the views whose visibility onVersionChecked changes are already
        // found whenever the callback arrives.
        requestVersionCheck();
    }

    private void initViews() {
        locationText = (TextView) findViewById(R.id.tv_location);
        pushText = (TextView) findViewById(R.id.tv_push);
        matchText = (TextView) findViewById(R.id.tv_match);
        feedbackText = (TextView) findViewById(R.id.tv_feedback);
        dateAssistantText = (TextView) findViewById(R.id.tv_date_assistant);
        aboutText = (TextView) findViewById(R.id.tv_about);
        logoutButton = (TextView) findViewById(R.id.logout_btn);
        versionLayout = (RelativeLayout) findViewById(R.id.version_layout);
        showVersionText = (TextView) findViewById(R.id.tv_show_version);
        newVersionText = (TextView) findViewById(R.id.tv_new_version);
        arrowImage = (ImageView) findViewById(R.id.img_arrow);


        // 显示版本号信息
        showVersionText.setText(getString(R.string.jy_setting_version_text) + AppUtils.getVersionName(this));

        // The clear-cache row is not kept in a field; it is looked up only to attach this
        // listener.
        findViewById(R.id.tv_clear_cache).setOnClickListener(this);
        pushText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        dateAssistantText.setOnClickListener(this);
        matchText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View target, int buttonTag) {
        if (target.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onClick(View v) {
        // Each branch records its statistics event first and then acts; ids not listed here are
        // ignored.
        int id = v.getId();
        if (id == R.id.tv_push) {
            // 推送设置、提醒设置
            ToastUtil.onEvent(this, R.string.jy_stat_setting_push);
            ActivityJump.create(PushSettingActivity.class).go(this);

        } else if (id == R.id.tv_location) {
            // 位置设置
            ToastUtil.onEvent(this, R.string.jy_stat_setting_location);
            ActivityJump.create(LocationSettingActivity.class).go(this);

        } else if (id == R.id.tv_match) {
            // 匹配设置
            ToastUtil.onEvent(this, R.string.jy_stat_setting_match);
            ActivityJump.create(MatchSettingActivity.class).go(this);

        } else if (id == R.id.tv_date_assistant) {
            // 约会小助手
            ToastUtil.onEvent(this, R.string.jy_stat_setting_date_assistant);
            ActivityJump.create(DateAssistantActivity.class).go(this);

        } else if (id == R.id.tv_feedback) {
            // 意见反馈
            ToastUtil.onEvent(this, R.string.jy_stat_setting_feedback);
            // Feedback opens in the JY_WebBrowser target, with the page address passed under the
            // key url.
            WebJumpBuilder.create("JY_WebBrowser").putString("url", WebUrls.getFeedbackUrl()).go(this);

        } else if (id == R.id.tv_about) {
            // 关于
            ToastUtil.onEvent(this, R.string.jy_stat_setting_about);
            ActivityJump.create(AboutActivity.class).go(this);

        } else if (id == R.id.version_layout) {
            // 版本更新
            ToastUtil.onEvent(this, R.string.jy_stat_setting_check_version);
            // 更新地址为空，表明没有新的版本更新
            if (StringUtils.isEmpty(updateUrl)) {
                ToastUtil2.show(R.string.jy_setting_current_is_new_version, true);
            } else {
                // Turns each jy_framework_comma string, each double space and each single space
                // into a line break. Double spaces are replaced before single ones, so two spaces
                // between words become one line break; replacing single spaces first would give
                // two. The result is stored back in updateContent, so a later click reformats the
                // already reformatted text.
                updateContent = updateContent.replace(getString(R.string.jy_framework_comma),"\r\n")
                        .replace("  ","\r\n")
                        .replace(" ","\r\n");
                DialogHelper.showUpdateDialog(updateCode, this,
                        R.string.jy_framework_setting_update_app, updateContent, new DialogHelper.UpdateCallback() {
                            @Override
                            public void onResult(String dialogTag, String upload, String cancel) {
                                // An empty tag gives no button choice to act on; only tag "0", the
                                // update button, opens the download address.
                                if (StringUtils.isEmpty(dialogTag)) {
                                    return;
                                }
                                // 立即更新
                                if (dialogTag.equals("0")) {
                                    // Opens updateUrl with a VIEW intent in the browsable
                                    // category, leaving the download to whichever app handles that
                                    // address.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.BROWSABLE");
                                    Uri content_url = Uri.parse(updateUrl);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }
                        });
            }

        } else if (id == R.id.logout_btn) {
            // 退出登录
            ToastUtil.onEvent(this, R.string.jy_stat_setting_logout);
            // Item order matters: index 0 is plain logout and index 1 is logout that also clears
            // the account, matching the which checks below.
            String[] items = new String[]{
                    getResString(R.string.jy_framework_exit_confirm_exit),
                    getResString(R.string.jy_framework_exit_confirm_clear_account),
            };
            DialogBuilder.create(this).setTitle(R.string.jy_framework_exit_confirm).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        logout();
                    } else if (which == 1) {
                        logoutAndClearCache();
                    }
                }
            }).show();

        } else if (id == R.id.tv_clear_cache) {
            // 清除缓存
            ToastUtil.onEvent(this, R.string.jy_stat_setting_clear_cache);
            // If clearing throws, the stack trace is printed and no success toast is shown.
            try {
                CacheManager.getInstance().clear();
                ToastUtil2.show("清除成功", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注销用户
     */
    private void logout() {
        // Posts with tag jy.user.logout; subscribers on that tag tell plain logout from the
        // clear-cache variant only by the posted string. The screen finishes right away, without
        // waiting for them.
        EventBus.getDefault().post("jy.user.logout", "jy.user.logout");
        finish();
    }

    /**
     * 注销并且清除用户本地缓存
     */
    private void logoutAndClearCache() {
        // Same tag as logout, but the posted string jy.user.logout.clear.cache is what sets this
        // variant apart.
        EventBus.getDefault().post("jy.user.logout.clear.cache", "jy.user.logout");
        finish();
    }

    /**
     * 请求版本检测接口
     */
    private void requestVersionCheck() {
        // The presenter is given this activity, which implements VersionCheckListener.
        new VersionCheckPresenter(this).checkVersion();
    }

    @Override
    public void onVersionChecked(CheckVersionResult result) {
        updateCode = result.getUpdateCode();
        updateUrl = result.getUpdateUrl();
        updateContent = result.getUpdateContent();

        // Visibility switches on every result, even one whose URL is empty: the current version
        // label is hidden and the new version label and arrow are shown.
        newVersionText.setVisibility(View.VISIBLE);
        showVersionText.setVisibility(View.GONE);
        arrowImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVersionCheckStart() {

    }

    /**
     * Nothing changes on error: the fields and the version labels stay as they were.
     */
    @Override
    public void onVersionCheckError(String errorInfo) {

    }
}
