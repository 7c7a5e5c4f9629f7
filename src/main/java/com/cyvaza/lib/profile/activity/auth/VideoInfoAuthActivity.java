/*
 * Shows the video-auth review state of the cached user and opens UploadVideoAuthActivity when
 * nothing has been submitted. refreshStatus parses authInfoJson into the cached user again, on
 * create and on every identify broadcast. The upload page sends that broadcast after updating the
 * cache, so the label is current when the user comes back.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.jump.activity.ActivityJumper2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.UserJsonUtils;

/**
 * 视频信息认证显示页面
 *
 * @U主要功能:
 * a)显示视频信息审核状态
 * b)未提交时可进入上传页面
 */

public class VideoInfoAuthActivity extends JYFActivityTemplate {

    private TextView statusView;
    /**
     * Set by refreshStatus and read by the click listener, so it matches the most recent refresh.
     */
    private JYFUser user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_auth_activity_video_info);
        initTitleBar();
        initStatusBar();
        setStatusBarColor(getColorById(com.cyvaza.lib.profile.R.color.whiteColor));
        initStatusView();
        refreshStatus();
        // Registered after the first refresh; later changes arrive through onReceiveBroadcast.
        registerBroadcastAction("com.cyvaza.action.update.identify");
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        // Only one action is registered, so any broadcast received here means the auth data
        // changed.
        refreshStatus();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ((ImageView) findViewById(com.cyvaza.lib.profile.R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView) findViewById(com.cyvaza.lib.profile.R.id.banner_title)).setText(com.cyvaza.lib.profile.R.string.jy_profile_auth_video_info);
    }

    /**
     * 初始化状态View
     */
    private void initStatusView() {
        statusView = (TextView) findViewById(com.cyvaza.lib.profile.R.id.tv_video_status);
        statusView.setOnClickListener(clickListener);
    }

    /**
     * 刷新审核状态
     */
    private void refreshStatus() {
        user = LoginCache.getCurrentUser();
        // Parses the cached authInfoJson again so that videoAuth reflects the latest cache update.
        user = UserJsonUtils.parseUserJson(user, user.authInfoJson);

        // With no videoAuth, the label keeps whatever state the layout gave it.
        if (user.videoAuth != null) {
            // Only status 1 disables the view, and only the not-submitted case sets it selected.
            if (user.videoAuth.status == 2) { // 认证通过
                statusView.setEnabled(true);
                statusView.setSelected(false);
                statusView.setText(com.cyvaza.lib.profile.R.string.jy_profile_info_passed);
            } else if(user.videoAuth.status==1) {   // 待审核
                statusView.setText(com.cyvaza.lib.profile.R.string.lib_profile_album_audit);
                statusView.setEnabled(false);
                statusView.setSelected(false);
            } else {    // 未提交
                statusView.setText(com.cyvaza.lib.profile.R.string.jy_profile_info_not_submitted);
                statusView.setEnabled(true);
                statusView.setSelected(true);
            }
        }
    }

    /**
     * 点击事件
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == com.cyvaza.lib.profile.R.id.banner_title_left_arrow) {
                finish();
            } else if (v.getId() == com.cyvaza.lib.profile.R.id.tv_video_status) {
                // A null videoAuth, status 2 and status 1 all keep the user on this page; any
                // other status opens the upload page.
                if (user.videoAuth == null) {
                    return;
                }
                if (user.videoAuth.status == 2) {
                    // 已通过
                    return;
                }
                if (user.videoAuth.status == 1) {
                    // 审核中
                    return;
                }
                // 进入上传页面
                ActivityJumper2.of(UploadVideoAuthActivity.class)
                        .go(VideoInfoAuthActivity.this);
            }
        }
    };
}
