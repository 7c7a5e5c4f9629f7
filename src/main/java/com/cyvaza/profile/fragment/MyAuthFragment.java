/*
 * Shows the state of each verification row and a completion score built from them. refreshUserInfo
 * reloads the cached UserInfo, resets score to 0 and lets updateAuthStatus add the phone,
 * education, property, job and video points. Each handler then runs updateSesameStatus and
 * updateAliAuthStatus, which add their points on top, and prints score into the completion text.
 * The handlers are an EventBus event, the two listener callbacks and refreshViews. Network
 * requests start from initData and from a registered broadcast action, and score and userInfo are
 * shared by all the update methods.
 */
package com.cyvaza.profile.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.mage.log.MageLog;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.DataLoadListener;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.request.user.AuthInfoLoader;
import com.cyvaza.profile.R;
import com.cyvaza.profile.behavior.UserInfoListener;
import com.cyvaza.profile.presenter.AuthPresenter;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.utils.ProfileUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 页面：“我的”-我的认证
 * 功能：展示手机、芝麻、支付宝、工作、教育、房产、视频等认证的状态，
 * 以及根据认证结果计算出的资料完整度
 */

public class MyAuthFragment extends JY_Fragment implements UserInfoListener, DataLoadListener {
    /**
     * Points are percentages of the completion score. With everything passed the total is 100
     * either way: phone 20 + education 10 + property 10 + job 10 + video 10 = 60, plus sesame 20
     * and Alipay 20, or, without sesame, Alipay alone 40.
     */
    public static final int SCORE_SMALL = 10;
    public static final int SCORE_MEDIUM = 20;
    public static final int SCORE_LARGE = 40;

    public static final int SCORE_PHONE = SCORE_MEDIUM; // 手机分数
    public static final int SCORE_JOB = SCORE_MEDIUM; // 工作分数
    public static final int SCORE_SESAME = SCORE_MEDIUM; // 芝麻分数
    public static final int SCORE_EDUCATION = SCORE_SMALL; // 教育背景分数
    public static final int SCORE_PROPERTY = SCORE_SMALL; // 房产认证
    public static final int SCORE_VIDEO = SCORE_SMALL;

    // 完整度百分比
    private TextView completePercentageText;

    // 手机认证状态
    private TextView phonePercentageText;
    private TextView phoneStatusText;

    // 芝麻认证状态
    private ConstraintLayout sesameLayout;
    private TextView sesamePercentageText;
    private TextView sesameStatusText;

    // 阿里认证状态
    private TextView aliAuthStatusText;
    private TextView aliAuthPercentageText;

    // 工作认证状态
    private TextView jobPercentageText;
    private TextView jobStatusText;
    private ImageView jobOpenIcon;

    // 教育认证状态
    private TextView educationPercentageText;
    private TextView educationStatusText;
    private ImageView educationOpenIcon;

    // 资产认证状态
    private TextView propertyPercentageText;
    private TextView propertyStatusText;
    private ImageView propertyOpenIcon;

    // 视频认证状态
    private TextView videoPercentageText;
    private TextView videoStatusText;

    /**
     * One listener instance serves all seven rows registered in initData.
     */
    private com.cyvaza.framework.view.SafeClickListener clickListener = new AuthClickListener(this);

    /**
     * 请求认证状态
     */
    private void requestAuthStatus() {
        // Requests verification info for the cached uid with the session token, passing this
        // fragment both to the loader and to the call.
        new AuthInfoLoader(this).loadUserInfo(this, UserCache.getUid(), 0, "", SessionHelper.getToken());
    }

    /**
     * 查询认证数据
     */
    private void requestAuthData() {
        new AuthPresenter(this).requestAuthInfo(UserCache.getUid());
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Must run before updateSesameStatus and updateAliAuthStatus, because it loads the
        // userInfo they read and zeroes score, so repeated refreshes do not keep adding points on
        // top of the old total.
        userInfo = UserCache.getUserInfo();
        // Rebuilds the UserInfo fields from its own profileJson.
        ProfileUtils.fillUserInfo(userInfo, userInfo.profileJson);
        score = 0;

        updateAuthStatus();
    }

    /**
     * 更新“支付宝”认证状态
     */
    private void updateAliAuthStatus() {
        // Only status 1 counts as passed; any other value shows the row as unsubmitted and adds
        // nothing.
        if (userInfo.aliAuthStatus == 1) {
            aliAuthStatusText.setText(R.string.jy_my_home_info_passed);
            aliAuthPercentageText.setEnabled(true);
            aliAuthStatusText.setEnabled(true);
            aliAuthStatusText.setSelected(false);

            // 支付宝认证通过时，根据芝麻认证是否通过决定加分
            if (!userInfo.sesameAuthPassed) {
                // Without sesame the Alipay row is worth 40, matching the "+ 40%" label set in
                // updateSesameStatus; with sesame it is worth 20, so the two rows together give
                // 40.
                score = score + SCORE_LARGE;
            } else {
                if (userInfo.sesameAuthPassed) {
                    score = score + SCORE_MEDIUM;
                }
            }
        } else {
            aliAuthPercentageText.setEnabled(false);
            aliAuthStatusText.setText(R.string.jy_my_home_info_unsubmitted);
            aliAuthStatusText.setEnabled(true);
            aliAuthStatusText.setSelected(true);
        }
    }

    /**
     * 更新手机、教育、资产、工作、视频认证状态
     */
    private void updateAuthStatus() {
        // 更新手机认证状态
        if (userInfo.phoneAuthStatus == 1) {
            // A passed row enables its percentage label and keeps its status text enabled and
            // unselected. An unsubmitted row keeps the text enabled but selected, and a row under
            // review (in the other methods) disables it. The same pattern repeats in every update
            // method.
            phonePercentageText.setEnabled(true);
            phoneStatusText.setText(R.string.jy_my_home_info_passed);
            phoneStatusText.setEnabled(true);
            phoneStatusText.setSelected(false);
            score = score + SCORE_PHONE;
        } else {
            phonePercentageText.setEnabled(false);
            phoneStatusText.setText(R.string.jy_my_home_info_unsubmitted);
            phoneStatusText.setEnabled(true);
            phoneStatusText.setSelected(true);
        }

        // 更新教育认证状态
        if (userInfo.educationAuth != null) {
            // Status 1 is under review, 2 is passed and any other value is unsubmitted. A null
            // educationAuth leaves the row as it was and adds no points.
            if (userInfo.educationAuth.status == 1) {
                educationPercentageText.setEnabled(false);
                educationStatusText.setText(R.string.jy_upload_avatar_be_reviewing);
                educationStatusText.setEnabled(false);
                educationStatusText.setSelected(false);
                educationOpenIcon.setVisibility(View.GONE);
            } else if (userInfo.educationAuth.status == 2) {
                educationPercentageText.setEnabled(true);
                educationStatusText.setEnabled(true);
                educationStatusText.setSelected(false);
                educationStatusText.setText(R.string.jy_my_home_info_passed);
                educationOpenIcon.setVisibility(View.VISIBLE);
                // openStatus 1 shows the public icon; any other value shows the private one.
                if (userInfo.educationAuth.openStatus == 1) {
                    educationOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_open);//公开

                } else {
                    educationOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
                }
                score = score + SCORE_SMALL;
            } else {
                educationOpenIcon.setVisibility(View.GONE);
                educationPercentageText.setEnabled(false);
                educationStatusText.setText(R.string.jy_my_home_info_unsubmitted);
                educationStatusText.setEnabled(true);
                educationStatusText.setSelected(true);
            }
        }

        // 更新资产认证状态
        updatePropertyStatus();

        // 更新工作认证状态
        updateJobStatus();

        // 更新视频认证状态
        updateVideoStatus();
    }

    /**
     * 更新工作认证状态
     */
    private void updateJobStatus() {
        MageLog.d("updateJobProofIcon");
        // Job counts as passed when jobProof.passed is true or jobAuth.status is 2. Both objects
        // are dereferenced here, so they must be present.
        if (!userInfo.jobProof.passed && userInfo.jobAuth.status != 2) {
            // Reached only with jobProof not passed, so this branch is taken exactly when
            // jobAuth.status is 1.
            if (userInfo.jobAuth.status == 1 && !userInfo.jobProof.passed) {
                // 工作认证审核中
                jobOpenIcon.setVisibility(View.GONE);
                jobPercentageText.setEnabled(false);
                jobStatusText.setText(R.string.jy_my_photo_audit);
                jobStatusText.setEnabled(false);
                jobStatusText.setSelected(false);
            } else {
                jobOpenIcon.setVisibility(View.GONE);
                jobPercentageText.setEnabled(false);
                jobStatusText.setText(R.string.jy_my_home_info_unsubmitted);
                jobStatusText.setEnabled(true);
                jobStatusText.setSelected(true);
            }
        } else {
            jobOpenIcon.setVisibility(View.VISIBLE);
            // Shown as public if either source has openStatus 1.
            if (userInfo.jobProof.openStatus == 1 || userInfo.jobAuth.openStatus == 1) {
                // 工作认证信息是否公开
                jobOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_open);//公开
            } else {
                jobOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
            }
            jobPercentageText.setEnabled(true);
            jobStatusText.setText(R.string.jy_my_home_info_passed);
            jobStatusText.setSelected(false);
            jobStatusText.setEnabled(true);
            // Adds SCORE_SMALL, 10 points, for the job row.
            score = score + SCORE_SMALL;
        }
    }

    /**
     * 更新资产认证状态
     */
    private void updatePropertyStatus() {
        // Both houseAuth and carAuth must be non-null; if either is null the row keeps its old
        // views and adds nothing.
        if (userInfo.houseAuth != null && userInfo.carAuth != null) {
            // Either asset passed (status 2) passes the row for 10 points. Otherwise either one
            // under review (status 1) shows review, and any other pair shows unsubmitted; for
            // example, house 1 and car 2 counts as passed.
            if (userInfo.houseAuth.status == 2 || userInfo.carAuth.status == 2) {
                propertyPercentageText.setEnabled(true);
                propertyStatusText.setEnabled(true);
                propertyStatusText.setSelected(false);
                propertyStatusText.setText(R.string.jy_my_home_info_passed);
                propertyOpenIcon.setVisibility(View.VISIBLE);
                if (userInfo.houseAuth.openStatus == 1 || userInfo.carAuth.openStatus == 1) {
                    propertyOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_open);
                } else {
                    propertyOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
                }
                score = score + SCORE_PROPERTY;
            } else if (userInfo.houseAuth.status == 1 || userInfo.carAuth.status == 1) {
                propertyPercentageText.setEnabled(false);
                propertyStatusText.setText(R.string.jy_upload_avatar_be_reviewing);
                propertyStatusText.setEnabled(false);
                propertyStatusText.setSelected(false);
                propertyOpenIcon.setVisibility(View.GONE);
            } else {
                propertyOpenIcon.setVisibility(View.GONE);
                propertyPercentageText.setEnabled(false);
                propertyStatusText.setText(R.string.jy_my_home_info_unsubmitted);
                propertyStatusText.setEnabled(true);
                propertyStatusText.setSelected(true);
            }
        }
    }

    /**
     * 更新芝麻认证状态
     */
    private void updateSesameStatus() {
        // Besides its own row, this sets the Alipay label to match the points updateAliAuthStatus
        // will add: "+ 20%" with sesame, "+ 40%" without. It also hides the sesame row when sesame
        // is not passed.
        if (userInfo.sesameAuthPassed) {
            sesamePercentageText.setEnabled(true);
            sesameStatusText.setText(R.string.jy_my_home_info_passed);
            sesameStatusText.setEnabled(true);
            sesameStatusText.setSelected(false);
            score = score + SCORE_SESAME;
            sesameLayout.setVisibility(View.VISIBLE);
            aliAuthPercentageText.setText("+ 20%");
        } else {
            sesameLayout.setVisibility(View.GONE);
            aliAuthPercentageText.setText("+ 40%");
        }
    }

    /**
     * 更新视频认证状态
     */
    private void updateVideoStatus() {
        // 更新视频认证状态
        if (userInfo.videoAuth != null) {
            // Uses the same codes as education: 2 is passed for 10 points, 1 is under review,
            // anything else is unsubmitted; a null videoAuth leaves the row unchanged.
            if (userInfo.videoAuth.status == 2) {
                videoPercentageText.setEnabled(true);
                videoStatusText.setEnabled(true);
                videoStatusText.setSelected(false);
                videoStatusText.setText(R.string.jy_my_home_info_passed);
                score = score + SCORE_VIDEO;
            } else if (userInfo.videoAuth.status == 1) {
                videoPercentageText.setEnabled(false);
                videoStatusText.setText(R.string.jy_upload_avatar_be_reviewing);
                videoStatusText.setEnabled(false);
                videoStatusText.setSelected(false);
            } else {
                videoPercentageText.setEnabled(false);
                videoStatusText.setText(R.string.jy_my_home_info_unsubmitted);
                videoStatusText.setEnabled(true);
                videoStatusText.setSelected(true);
            }
        }
    }

    /**
     * Set from UserCache by refreshUserInfo and onUserInfoSaved, and null until one of them runs,
     * so no update method may run earlier.
     */
    UserInfo userInfo;

    /**
     * 界面左上角分数
     */
    private int score;

    /**
     * Runs the same reload, score and display sequence as the other handlers whenever an event
     * with this tag is posted.
     */
    @Subscriber(tag = "com.cyvaza.update.identify")
    private void receiveUploadIdentifyEvent(String event) {
        refreshUserInfo();
        updateSesameStatus();
        updateAliAuthStatus();
        // The score is inserted as text, so 70 becomes "70%", and the formatted resource is
        // rendered as HTML so that markup in it takes effect.
        String fullText = String.format(getResString(R.string.jy_my_home_info_complete), score + "%");
        completePercentageText.setText(Html.fromHtml(fullText));
        completePercentageText.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_my_home_fragment_my_auth;
    }

    @Override
    protected void initData() {
        completePercentageText = (TextView) findView(R.id.tv_complete_percentage);

        // 初始化手机认证控件
        phonePercentageText = (TextView) findView(R.id.tv_phone_percentage);
        phoneStatusText = (TextView) findView(R.id.tv_phone_status);

        // 初始化芝麻认证控件
        sesameLayout = (ConstraintLayout) findView(R.id.sesame_layout);
        sesamePercentageText = (TextView) findView(R.id.tv_sesame_percentage);
        sesameStatusText = (TextView) findView(R.id.tv_sesame_status);

        // 初始化阿里巴巴认证控件
        aliAuthStatusText = (TextView) findView(R.id.tv_ali_auth_status);
        aliAuthPercentageText = (TextView) findView(R.id.tv_ali_auth_percentage);

        // 初始化工作认证控件
        jobPercentageText = (TextView) findView(R.id.tv_job_percentage);
        jobStatusText = (TextView) findView(R.id.tv_job_status);
        jobOpenIcon = (ImageView) findView(R.id.iv_job_open);

        // 初始化教育认证控件
        educationPercentageText = (TextView) findView(R.id.tv_education_percentage);
        educationStatusText = (TextView) findView(R.id.tv_education_status);
        educationOpenIcon = (ImageView) findView(R.id.iv_education_open);

        // 初始化资产认证控件
        propertyPercentageText = (TextView) findView(R.id.tv_property_percentage);
        propertyStatusText = (TextView) findView(R.id.tv_property_status);
        propertyOpenIcon = (ImageView) findView(R.id.iv_property_open);

        // 初始化视频认证控件
        videoPercentageText = (TextView) findView(R.id.tv_video_percentage);
        videoStatusText = (TextView) findView(R.id.tv_video_status);

        // 给界面上所有item添加点击事件
        findView(R.id.phone_layout).setOnClickListener(clickListener);
        findView(R.id.sesame_layout).setOnClickListener(clickListener);
        findView(R.id.ali_auth_layout).setOnClickListener(clickListener);
        findView(R.id.job_layout).setOnClickListener(clickListener);
        findView(R.id.education_layout).setOnClickListener(clickListener);
        findView(R.id.property_layout).setOnClickListener(clickListener);
        findView(R.id.video_layout).setOnClickListener(clickListener);

        // Registration lets EventBus deliver the tagged subscriber method; the action registered
        // next arrives in onActionReceived.
        EventBus.getDefault().register(this);
        registerActions(new String[]{"com.cyvaza.action.update.identify"});

        // Starts the presenter request, then renders the cached state. The sesame and Alipay rows
        // and the completion text are filled only when one of the handlers runs.
        requestAuthData();
        refreshUserInfo();
    }

    /**
     * 刷新认证状态回调
     */
    @Override
    public void onUserInfoRefreshed() {
        // Reloads from the cache and resets score to the base points. Sesame and Alipay points are
        // then added onto it, since only refreshUserInfo resets it.
        refreshUserInfo();
        updateSesameStatus();
        updateAliAuthStatus();
        String fullText = String.format(getResString(R.string.jy_my_home_info_complete), score + "%");
        completePercentageText.setText(Html.fromHtml(fullText));
        completePercentageText.setVisibility(View.VISIBLE);
    }

    // 刷新界面
    @Override
    public void refreshViews() {
        // Resets score and the base points first, as onUserInfoRefreshed does.
        refreshUserInfo();
        updateSesameStatus();
        updateAliAuthStatus();
        String fullText = String.format(getResString(R.string.jy_my_home_info_complete), score + "%");
        completePercentageText.setText(Html.fromHtml(fullText));
        completePercentageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActionReceived(String action, Intent inData) {
        // The base class handles the action first.
        super.onActionReceived(action, inData);
        if ("com.cyvaza.action.update.identify".equals(action)) {
            // This action starts a fresh status request rather than a local redraw.
            requestAuthStatus();
        }
    }

    @Override
    public void onUserInfoSaved(UserInfo userInfo) {
        // The parameter shadows the field. this.userInfo is the cached copy being edited, while
        // userInfo is the object passed in, and its aliAuthStatus is written into the profile JSON
        // under key "292".
        this.userInfo = UserCache.getUserInfo();
        try {
            JSONObject jsonObject = new JSONObject(this.userInfo.profileJson);
            jsonObject.put(String.valueOf(292), userInfo.aliAuthStatus);
            // Re-applies the edited JSON to the cached object and saves it, so the refreshUserInfo
            // below reads the new Alipay status. On a JSONException the save is skipped and the
            // old cached data is shown.
            ProfileUtils.fillUserInfo(this.userInfo, jsonObject.toString());
            UserCache.saveUserInfo(this.userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        refreshUserInfo();
        updateSesameStatus();
        updateAliAuthStatus();
        String fullText = String.format(getResString(R.string.jy_my_home_info_complete), score + "%");
        completePercentageText.setText(Html.fromHtml(fullText));
        completePercentageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessage(String message) {

    }
}
