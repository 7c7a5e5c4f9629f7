/*
 * Hub page for job-information certification, with one row for MaiMai binding and one for job
 * proof. onCreate builds the views, requests fresh user data through UserInfoRequest using the
 * session key and uidToken, and registers for the identify-update broadcast. The request reports
 * back through the UserInfoView methods: showUserInfo stores the user and redraws both rows, the
 * two loading methods toggle the spinner, and errors are ignored. Taps route by job-proof status
 * to the upload page, the approved display or a checking toast. The broadcast triggers another
 * load, so the rows reflect changes made on those pages.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.mage.log.Logger;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.auth.maimai.MaiMaiDispatcher;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.request.UserInfoRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import org.json.JSONObject;

/**
 * 描述：工作信息认证
 */
public class JobInfoAuthActivity extends JYFActivityTemplate implements UserInfoView {

    private TextView maimaiStatusText;
    private TextView jobProofStatusText;
    private ImageView maimaiOpenIcon;
    private ImageView jobProofOpenIcon;
    /**
     * Stays null until the first showUserInfo. The job-proof click returns early while it is null,
     * but the MaiMai click still passes it to MaiMaiDispatcher.
     */
    private JYFUser user;

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.tv_maimai_status) {
                // The dispatcher gets the force-jump flag and the current user, which may still be
                // null if loading has not finished.
                MaiMaiDispatcher.create().setForceJump(true).dispatch(JobInfoAuthActivity.this, user);
            } else if (id == R.id.tv_job_proof_status) {
                if (user == null) return;
                if (user.jobProofAuth != null) {
                    // Routing: status 0, or a missing record, opens UploadJobProofActivity. Status
                    // 2 opens AuthedJobProofActivity with "uid" and "authBean", and that page
                    // treats itself as the owner's when the uid equals the session key. Any other
                    // value, such as 1, shows the checking toast.
                    if (user.jobProofAuth.status == 0) {
                        // 跳转到上传工作证明页面
                        ActivityJumper2.create(UploadJobProofActivity.class).jump(JobInfoAuthActivity.this);
                    } else if (user.jobProofAuth.status == 2) {
                        // 跳转到工作证明展示页面
                        ActivityJumper2.create(AuthedJobProofActivity.class)
                                .put("uid", user.uid)
                                .put("authBean", user.jobProofAuth)
                                .jump(JobInfoAuthActivity.this);
                    } else {
                        // 通知用户审核中
                        showToast(R.string.lib_profile_checking_identify, Toast.LENGTH_SHORT);
                    }
                } else {
                    // 跳转到上传工作证明页面
                    ActivityJumper2.create(UploadJobProofActivity.class).jump(JobInfoAuthActivity.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_auth_activity_job_info);
        initBanner();
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));
        initViews();
        loadUser();
        registerBroadcast("com.cyvaza.action.update.identify");
    }

    private void initBanner() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.banner_title)).setText(R.string.jy_profile_auth_job_info);
    }

    /**
     * The icons share the listener, but clickListener only compares ids against the banner arrow
     * and the two status texts, so icon taps match no branch and do nothing.
     */
    private void initViews() {
        maimaiStatusText = (TextView) findViewById(R.id.tv_maimai_status);
        maimaiOpenIcon = (ImageView) findViewById(R.id.iv_maimai_open);
        jobProofStatusText = (TextView) findViewById(R.id.tv_job_proof_status);
        jobProofOpenIcon = (ImageView) findViewById(R.id.iv_job_proof_open);

        maimaiStatusText.setOnClickListener(clickListener);
        maimaiOpenIcon.setOnClickListener(clickListener);
        jobProofStatusText.setOnClickListener(clickListener);
        jobProofOpenIcon.setOnClickListener(clickListener);
    }

    /**
     * Reads uidToken from the cached current user, so a logged-in user is expected. Each call
     * starts a new request, and the reply arrives through showUserInfo.
     */
    private void loadUser() {
        new UserInfoRequest(this).load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().uidToken);
    }

    @Override
    public void showUserInfo(JYFUser user, JSONObject json) {
        // Runs after every load, including reloads triggered by the broadcast, and replaces the
        // previous user before redrawing.
        this.user = user;
        showData();
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        hideLoading();
    }

    /**
     * 展示页面信息
     */
    private void showData() {
        // Called only from showUserInfo, after user is set. For MaiMai, a bound account shows the
        // icon (open drawable when openState is 1, otherwise private) and unselected "passed"
        // text. An unbound account hides the icon and shows selected "not submitted" text. Both
        // states keep the text enabled so it stays tappable.
        Logger.log("showData");
        // 更新脉脉
        if (user.maimaiBean.bound) {
            maimaiOpenIcon.setVisibility(View.VISIBLE);
            if (user.maimaiBean.openState == 1) {
                maimaiOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_open);
            } else {
                maimaiOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
            }
            maimaiStatusText.setText(R.string.jy_profile_info_passed);
            maimaiStatusText.setSelected(false);
            maimaiStatusText.setEnabled(true);
        } else {
            maimaiOpenIcon.setVisibility(View.GONE);
            maimaiStatusText.setText(R.string.jy_profile_info_not_submitted);
            maimaiStatusText.setEnabled(true);
            maimaiStatusText.setSelected(true);
        }
        // 更新岗位证明
        Logger.log("updateJobProofIcon");
        // When jobProofAuth is null the row is not touched, although a tap still opens the upload
        // page. For an approved record, the icon is the open one when isShare is 1.
        if (user.jobProofAuth != null) {
            if (user.jobProofAuth.status == 2) {
                // 已通过
                jobProofStatusText.setEnabled(true);
                jobProofStatusText.setSelected(false);
                jobProofStatusText.setText(R.string.jy_profile_info_passed);
                jobProofOpenIcon.setVisibility(View.VISIBLE);
                if (user.jobProofAuth.isShare == 1) {
                    jobProofOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_open);
                } else {
                    jobProofOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
                }
            } else if (user.jobProofAuth.status == 1) {
                // 审核中
                jobProofStatusText.setText(R.string.lib_profile_album_audit);
                // Disabling the text stops taps while the record is under review.
                jobProofStatusText.setEnabled(false);
                jobProofStatusText.setSelected(false);
                jobProofOpenIcon.setVisibility(View.GONE);
            } else {
                // 未提交
                jobProofOpenIcon.setVisibility(View.GONE);
                jobProofStatusText.setText(R.string.jy_profile_info_not_submitted);
                jobProofStatusText.setEnabled(true);
                jobProofStatusText.setSelected(true);
            }
        }
    }

    /**
     * Only the identify-update action triggers a reload; any other action goes to the superclass
     * alone.
     */
    @Override
    public void onReceivedBroadcast(String action, Intent intent) {
        super.onReceivedBroadcast(action, intent);
        Logger.log("Coder", "onReceivedBroadcast:" + action);
        if ("com.cyvaza.action.update.identify".equals(action)) {
            // 认证信息更新后刷新页面
            loadUser();
        }
    }

    /**
     * Load errors are dropped. The rows keep their last state, and if no load has succeeded yet,
     * user stays null.
     */
    @Override
    public void showUserError(String message) {
    }
}
