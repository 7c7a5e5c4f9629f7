/*
 * Shows whether the signed-in account's house and car certifications are unsubmitted, under review
 * or passed, and routes a tap on either row to the matching page. Loading starts with an
 * AuthRequest for the current account. onAuthInfoLoaded stores the returned user and redraws both
 * rows through refreshAuthStatus. onClick reads the same stored user to decide where to go. An
 * event on the "com.cyvaza.update.identify" tag requests the info again, so the rows follow new
 * submissions.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.lib.profile.callback.AuthView;
import com.cyvaza.lib.profile.request.AuthRequest;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.profile.R;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.jump.launcher.ActivityLauncher;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 房屋、名车认证状态页面
 */
public class PropertyInfoActivity extends JY_Activity implements AuthView, BannerCallback, View.OnClickListener {
    private TextView houseStatusView;
    private TextView carStatusView;
    private ImageView houseIconView;
    private ImageView carIconView;
    /**
     * Null until the first successful load. Every click is ignored while it is null.
     */
    private JYFUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_property_info, null);
        setContentView(view);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_my_home_estate_info);
        initViews();
        loadUserInfo();
    }

    /**
     * Sends the current account's uid and token. The loading dialog is driven by needShowLoading
     * and needDismissLoading, and the result arrives in onAuthInfoLoaded or onAuthInfoFailed.
     */
    private void loadUserInfo() {
        //查询本人的认证情况
        new AuthRequest(this).request(this, AccountUtils.getUid(), AccountUtils.getUser().token);
    }

    /**
     * Only the two status texts are clickable, and both go to onClick. The icons only show whether
     * a passed certification is public.
     */
    private void initViews() {
        houseStatusView = (TextView) findViewById(R.id.tv_house_status);
        houseIconView = (ImageView) findViewById(R.id.iv_house_open);
        carStatusView = (TextView) findViewById(R.id.tv_car_status);
        carIconView = (ImageView) findViewById(R.id.iv_car_open);
        houseStatusView.setOnClickListener(this);
        carStatusView.setOnClickListener(this);
    }

    /**
     * 刷新房产认证、有车认证
     */
    private void refreshAuthStatus() {
        // Status 1 shows a disabled "reviewing" row with the icon hidden. Status 2 shows an
        // enabled "passed" row with the icon visible. Any other value, such as 0 or 3, is drawn as
        // unsubmitted, enabled and selected. A null bean leaves the row as it was.
        JYFAuthServiceBean houseBean = user.houseAuth;
        if (houseBean != null) {
            switch (houseBean.status) {
                default: {
                    houseIconView.setVisibility(View.GONE);
                    houseStatusView.setText(R.string.jy_my_home_info_unsubmitted);
                    houseStatusView.setEnabled(true);
                    houseStatusView.setSelected(true);
                    break;
                }
                case 1: {
                    houseIconView.setVisibility(View.GONE);
                    houseStatusView.setText(R.string.jy_upload_avatar_be_reviewing);
                    houseStatusView.setEnabled(false);
                    houseStatusView.setSelected(false);
                    break;
                }
                case 2: {
                    houseStatusView.setEnabled(true);
                    houseStatusView.setSelected(false);
                    houseStatusView.setText(R.string.jy_my_home_info_passed);
                    houseIconView.setVisibility(View.VISIBLE);
                    // With status 2, publicState 1 picks the open icon and any other value the
                    // private one.
                    if (user.houseAuth.publicState == 1)//公开
                    {
                        houseIconView.setImageResource(R.drawable.jy_profile_icon_auth_info_open);
                    } else {
                        houseIconView.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
                    }
                    break;
                }
            }

        }
        // Follows the house rules exactly, using carAuth and the car views.
        JYFAuthServiceBean carBean = user.carAuth;
        if (carBean != null) {
            switch (carBean.status) {
                default: {
                    carIconView.setVisibility(View.GONE);
                    carStatusView.setText(R.string.jy_my_home_info_unsubmitted);
                    carStatusView.setEnabled(true);
                    carStatusView.setSelected(true);
                    break;
                }
                case 1: {
                    carIconView.setVisibility(View.GONE);
                    carStatusView.setText(R.string.jy_upload_avatar_be_reviewing);
                    carStatusView.setEnabled(false);
                    carStatusView.setSelected(false);
                    break;
                }
                case 2: {
                    carStatusView.setEnabled(true);
                    carStatusView.setSelected(false);
                    carStatusView.setText(R.string.jy_my_home_info_passed);
                    carIconView.setVisibility(View.VISIBLE);
                    if (user.carAuth.publicState == 1)//公开
                    {
                        carIconView.setImageResource(R.drawable.jy_profile_icon_auth_info_open);
                    } else {
                        carIconView.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
                    }
                    break;
                }
            }

        }

    }

    /**
     * Requests the info again whenever an event with this tag is delivered, so the rows show the
     * state after an upload.
     */
    @Subscriber(tag = "com.cyvaza.update.identify")
    private void receiveUploadIdentifyEvent(String info) {
        loadUserInfo();
    }

    @Override
    public void onBannerClick(View topBanner, int btnId) {
        // Only btnId 0 closes the page; other banner buttons do nothing here.
        if (btnId == 0) {
            finish();
        }
    }

    @Override
    public void needShowLoading() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void needDismissLoading() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // The null check comes first, so no statistic is sent before the info has loaded.
        int i = view.getId();
        if (user == null) {
            return;
        }
        if (i == R.id.tv_house_status) {
            StatUtils.onEvent(PropertyInfoActivity.this, R.string.jy_stat_property_info_house_icon_click);
            // Status 1 only shows the "checking" toast, and 2 opens the details with uid and
            // bean. A null bean or any other status, which the display treats as unsubmitted,
            // opens the upload page.
            if (user.houseAuth != null) {
                switch (user.houseAuth.status) {
                    default:
                        //跳转到上传认证的页面
                        ActivityLauncher.create(UploadHouseInfoActivity.class)
                                .start(this);
                        break;
                    case 2:
                        //跳转到房产认证详情页面
                        ActivityLauncher.create(AuthedHouseActivity.class)
                                .putLong("uid", user.uid)
                                .put("authBean", user.houseAuth)
                                .start(this);
                        break;
                    case 1:
                        ToastUtils.show(R.string.jy_my_home_upload_identify_checking, false);
                        break;
                }
            } else {
                //跳转到上传认证的页面
                ActivityLauncher.create(UploadHouseInfoActivity.class)
                        .start(this);
            }
        } else if (i == R.id.tv_car_status) {
            StatUtils.onEvent(PropertyInfoActivity.this, R.string.jy_stat_property_info_car_icon_click);
            // Same decision as for the house row: status 1 toasts, status 2 opens the car details
            // with uid and bean, and anything else, or a null bean, opens the car upload page.
            if (user.carAuth != null) {
                switch (user.carAuth.status) {
                    default:
                        //跳转到上传认证的页面
                        ActivityLauncher.create(UploadCarInfoActivity.class)
                                .start(this);
                        break;
                    case 2:
                        //跳转到名车认证详情页面
                        ActivityLauncher.create(AuthedCarActivity.class)
                                .putLong("uid", user.uid)
                                .put("authBean", user.carAuth)
                                .start(this);
                        break;
                    case 1:
                        ToastUtils.show(R.string.jy_my_home_upload_identify_checking, false);
                        break;
                }
            } else {
                //跳转到上传认证的页面
                ActivityLauncher.create(UploadCarInfoActivity.class)
                        .start(this);
            }
        }
    }

    @Override
    public void onBannerTitleClick() {

    }

    @Override
    public void onAuthInfoLoaded(JYFUser user, JSONObject result) {
        // Replaces any earlier user, so a reload after an upload event redraws both rows from
        // fresh data. The raw JSON result is not used.
        this.user = user;
        refreshAuthStatus();
    }

    /**
     * A failure changes nothing. If no load has ever succeeded, user stays null and taps stay
     * ignored.
     */
    @Override
    public void onAuthInfoFailed(String error) {
    }
}
