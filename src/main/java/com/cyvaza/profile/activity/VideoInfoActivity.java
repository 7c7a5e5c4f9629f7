/*
 * Shows the signed-in user's video verification status and opens UploadVideoInfoActivity when it
 * is neither passed nor under review. refreshStatus reads the current user on create and again on
 * each event tagged "com.cyvaza.update.identify", and caches it in user, which onClick then reads.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.navigation.launcher.ActivityLauncher;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.util.AuthServiceUtil;
import com.cyvaza.profile.R;
import com.cyvaza.utils.StatUtils;

import org.simple.eventbus.Subscriber;

public class VideoInfoActivity extends JY_Activity implements BannerCallback, View.OnClickListener {


    private TextView statusText;
    /**
     * Set by refreshStatus; onClick reads its videoAuth, so a click sees the state from the last
     * refresh.
     */
    private JYFUser user;

    private void initViews() {
        statusText = (TextView) findViewById(R.id.tv_video_status);
        statusText.setOnClickListener(this);
    }

    private void refreshStatus() {
        user = AccountUtils.getCurrentUser();
        // A null current user throws here; AuthServiceUtil.apply runs before videoAuth is read
        // below.
        AuthServiceUtil.apply(user, user.authServiceData);

        JYFAuthServiceBean bean = user.videoAuth;
        // With no videoAuth the text keeps whatever it showed before.
        if (bean != null) {

            // 2: 已通过, 1: 审核中
            if (bean.status == 2) {
                statusText.setEnabled(true);
                statusText.setSelected(false);
                statusText.setText(R.string.jy_my_home_info_passed);

            } else if (bean.status == 1) {
                statusText.setText(R.string.jy_upload_avatar_be_reviewing);
                // Under review disables the text, so clicks are ignored while a review is pending.
                statusText.setEnabled(false);
                statusText.setSelected(false);
            } else {
                // Any other status, including unknown values, counts as unsubmitted and is the
                // only state drawn selected.
                statusText.setText(R.string.jy_my_home_info_unsubmitted);
                statusText.setEnabled(true);
                statusText.setSelected(true);
            }
        }
    }

    @Subscriber(tag = "com.cyvaza.update.identify")
    private void receiveUploadIdentifyEvent(String str) {
        // The event payload is ignored; any such event just re-reads the status.
        refreshStatus();
    }

    @Override
    public void onBannerClick(View v, int tag) {
        if (tag == 0) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_video_status) {
            StatUtils.trackEvent(this, R.string.jy_stat_video_info_video_info_click);
            JYFAuthServiceBean bean = user.videoAuth;
            if (bean != null) {
                // Only a status other than 2 or 1 opens the upload screen; a null videoAuth opens
                // nothing.
                if (bean.status != 2 && bean.status != 1) {
                    ActivityLauncher.create(UploadVideoInfoActivity.class).start(this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View content = View.inflate(this, R.layout.activity_video_info, null);
        setContentView(content);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, content);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_my_home_video_info);

        initViews();

        refreshStatus();
    }

    @Override
    public void onBannerEvent() {

    }

    @Override
    public Context getContext() {
        return this;
    }

}
