/*
 * Shows the current user's two work-related verifications, maimaiAuth and jobAuth, and sends taps
 * to the matching flow. The data comes from AuthRequest. onUserLoaded stores the returned user in
 * AccountUtils and UserCache, keeps it in a field, and redraws through refreshUi. The load runs in
 * onCreate and again whenever the "com.cyvaza.update.identify" event bus tag or an update
 * broadcast arrives, so screens that post these refresh this one. The user field stays null until
 * the first load returns.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.intents.jump.ActivityJumpBuilder;
import syvelio.mage.log.LogUtil;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.lib.profile.behavior.AuthView;
import com.cyvaza.lib.profile.presenters.AuthRequest;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.maimai.MaimaiManager;
import com.cyvaza.profile.R;
import com.cyvaza.utils.LoadingUtil;
import com.cyvaza.utils.StatUtil;
import com.cyvaza.utils.ToastUtil;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class JobInformationActivity extends JY_Activity implements BannerCallback, View.OnClickListener, AuthView {
    /**
     * 获得需要显示的数据
     */
    private void loadUserInfo() {
        // 请求用户信息
        new AuthRequest(this).request(this, AccountUtils.getUid(), "cyvaza");
    }

    private TextView maimaiStatusText;
    private TextView jobProofStatusText;
    private ImageView maimaiIcon, jobProofIcon;
    private JYFUser user;

    private void initViews() {
        // 获取相关的View
        this.maimaiStatusText = findViewById(R.id.tv_maimai_status);
        this.maimaiIcon = findViewById(R.id.iv_maimai_open);
        this.jobProofStatusText = findViewById(R.id.tv_job_proof_status);
        this.jobProofIcon = findViewById(R.id.iv_job_proof_open);

        // 设置监听
        maimaiStatusText.setOnClickListener(this);
        maimaiIcon.setOnClickListener(this);
        jobProofStatusText.setOnClickListener(this);
        jobProofIcon.setOnClickListener(this);
    }

    /**
     * Called only from onUserLoaded, after the user field has been set.
     */
    private void refreshUi() {
        LogUtil.debug("showData");

        // 更新脉脉信息的显示
        if (user.maimaiAuth.authed) {
            maimaiIcon.setVisibility(View.VISIBLE);
            if (user.maimaiAuth.openStatus == 1) {
                maimaiIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_open);
            } else {
                maimaiIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
            }
            maimaiStatusText.setText(R.string.jy_my_home_info_passed);
            maimaiStatusText.setSelected(false);
            maimaiStatusText.setEnabled(true);
        } else {
            maimaiIcon.setVisibility(View.GONE);
            maimaiStatusText.setText(R.string.jy_my_home_info_unsubmitted);
            maimaiStatusText.setEnabled(true);
            maimaiStatusText.setSelected(true);
        }

        // 更新工作认证状态
        LogUtil.debug("updateJobProofIcon");

        // With a null jobAuth this whole section is left as it was, keeping what the layout or an
        // earlier refresh showed.
        if (user.jobAuth != null) {// 判断当前字段是否为空
            // Status 1 disables the text while it is under review. Status 2 shows the passed text
            // and an icon chosen by privacy == 1. Every other value, 0 included, shows the
            // unsubmitted state. The default label comes first in the source, but Java still
            // matches cases 1 and 2 before it.
            switch (user.jobAuth.status) {
                // 未提交或其他状态，可以进行认证
                default:
                    // [1.1]展示文案
                    jobProofIcon.setVisibility(View.GONE);
                    jobProofStatusText.setText(R.string.jy_my_home_info_unsubmitted);
                    jobProofStatusText.setEnabled(true);
                    jobProofStatusText.setSelected(true);

                    break;
                // 审核中
                case 1:
                    // [1.1]展示文案
                    jobProofStatusText.setText(R.string.jy_upload_avatar_be_reviewing);
                    jobProofStatusText.setEnabled(false);
                    jobProofStatusText.setSelected(false);
                    jobProofIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    jobProofStatusText.setEnabled(true);
                    jobProofStatusText.setSelected(false);
                    jobProofStatusText.setText(R.string.jy_my_home_info_passed);
                    jobProofIcon.setVisibility(View.VISIBLE);
                    if (user.jobAuth.privacy == 1) {
                        jobProofIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_open);
                    } else {
                        jobProofIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
                    }
                    break;
            }
        }

    }

    /**
     * 处理认证更新的事件
     */
    @Subscriber(tag = "com.cyvaza.update.identify")
    private void receiveUploadIdentifyEvent(String event) {
        // Reached when EstateIdentifyActivity posts this tag after saving; the event string itself
        // is not used.
        loadUserInfo();
    }

    @Override
    public void onBannerClick(View rootView, int buttonLocation) {
        if (buttonLocation == 0) {
            finish();
        }
    }

    @Override
    public void onErrorMessage(String message) {
        toast(message,0);
    }

    @Override
    public void needDismissLoading() {
        LoadingUtil.dismiss();
    }

    @Override
    public void needShowLoading() {
        LoadingUtil.show(JobInformationActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Only the two status texts have branches here. Taps on the two icons, which share this
        // listener, match neither id.
        int i = view.getId();
        if (i == R.id.tv_maimai_status) {

            StatUtil.onEventRes(this, R.string.jy_stat_my_home_maimai_icon_click);
            MaimaiManager.getInstance().setNeedConfirm(true).start(this, user);

        } else if (i == R.id.tv_job_proof_status) {
            StatUtil.onEventRes(this, R.string.jy_stat_my_home_job_proof_layout_click);
            // Before the first load returns there is nothing to route on, so the tap only records
            // the stat.
            if (user == null) {
                return;
            }
            // With no jobAuth, or with status 0, the upload page opens. Status 2 opens the authed
            // page with the uid and the jobAuth object. Any other status, such as 1, only shows a
            // checking toast.
            if (user.jobAuth != null) {
                switch (user.jobAuth.status) {
                    // 未提交，可以进行认证
                    case 0:
                        ActivityJumpBuilder.of(UploadJobProofActivity.class).start(this);
                        break;
                    // 认证中及其他状态
                    default:
                        ToastUtil.showRes(R.string.jy_my_home_upload_identify_checking, false);
                        break;
                    // 已完成认证，跳转至认证页面
                    case 2:
                        ActivityJumpBuilder.of(AuthedJobProofActivity.class).putExtra("uid", user.uid).putSerializable("authBean", user.jobAuth).start(this);
                        break;
                }
            } else {
                ActivityJumpBuilder.of(UploadJobProofActivity.class).start(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, R.layout.activity_job_info, null);
        setContentView(contentView);

        // 配置Banner相关的变量
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, contentView);
        presenter.setBannerColor(-1);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_my_home_occupation_info);

        // onActionReceived reloads for this action and also for the user-info update action.
        registerActions(new String[]{"com.cyvaza.action.update.identify"});

        initViews();
        // 获取相关数据
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 广播回调
     */
    @Override
    public void onActionReceived(String action, Intent intent) {
        // The base handler runs first; then either of the two update actions starts a fresh load.
        super.onActionReceived(action, intent);

        // 更新用户基本信息
        if ("com.cyvaza.action.update.user.info".equals(action) || "com.cyvaza.action.update.identify".equals(action)) {
            loadUserInfo();
        }
    }

    @Override
    public void onUserLoaded(JYFUser user, JSONObject jsonObject) {
        // The user is saved to AccountUtils and, after conversion, to UserCache before the UI
        // refresh, so screens that read either cache see the same data.
        AccountUtils.saveUser(user);
        UserCache.save(UserCache.fromJYFUser(user));
        this.user = user;
        refreshUi();
    }

    @Override
    public void onEmptyAction() {
        // Nothing to do
    }

    @Override
    public Context getContext() {
        return this;
    }
}
