/*
 * Hub page for property certification, with a house row and a car row, built like the
 * job-information hub. It loads fresh user data through UserInfoRequest, redraws both rows in
 * showData, and reloads on the identify-update broadcast. Taps route by status: 0, or no record,
 * starts the upload flow; 2 opens an approved page by route name with the uid and the bean; any
 * other value shows a checking toast. Before an upload page opens, openHouseAuth and openCarAuth
 * may show a tip dialog read from CacheStore and continue only on confirm.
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
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.request.UserInfoRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.JYCommonTipsDialog;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import org.json.JSONObject;

/**
 * 财产信息认证页面
 */
public class PropertyInfoAuthActivity extends JYFActivityTemplate implements UserInfoView {

    private TextView houseStatusText;
    private TextView carStatusText;
    private ImageView houseOpenIcon;
    private ImageView carOpenIcon;
    /**
     * Stays null until the first showUserInfo. Both row branches of clickListener require it to be
     * non-null.
     */
    private JYFUser user;

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.tv_house_status && user != null) {
                if (user.houseAuth != null) {
                    if (user.houseAuth.status == 0) {
                        openHouseAuth();
                    } else if (user.houseAuth.status == 2) {
                        // An approved house opens by the route name "AuthedHouseActivity" with
                        // "uid" and "authBean", the same extra keys that AuthedJobProofActivity
                        // reads.
                        ActivityJumper.create("AuthedHouseActivity")
                                .put("uid", user.uid)
                                .put("authBean", user.houseAuth)
                                .jump(PropertyInfoAuthActivity.this);
                    } else {
                        showToast(R.string.lib_profile_checking_identify, Toast.LENGTH_SHORT);
                    }
                } else {
                    openHouseAuth();
                }
            } else if (id == R.id.tv_car_status && user != null) {
                if (user.carAuth != null) {
                    if (user.carAuth.status == 0) {
                        openCarAuth();
                    } else if (user.carAuth.status == 2) {
                        // An approved car opens by the route name "AuthedCarActivity" with the
                        // same two extras.
                        ActivityJumper.create("AuthedCarActivity")
                                .put("uid", user.uid)
                                .put("authBean", user.carAuth)
                                .jump(PropertyInfoAuthActivity.this);
                    } else {
                        showToast(R.string.lib_profile_checking_identify, Toast.LENGTH_SHORT);
                    }
                } else {
                    openCarAuth();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_auth_activity_property_info);
        initBanner();
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));
        initViews();
        loadUser();
        registerBroadcast("com.cyvaza.action.update.identify");
    }

    private void initBanner() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.banner_title)).setText("财产信息");
    }

    /**
     * Only the two status texts get the listener; the open icons are for display only.
     */
    private void initViews() {
        houseStatusText = (TextView) findViewById(R.id.tv_house_status);
        houseOpenIcon = (ImageView) findViewById(R.id.iv_house_open);
        carStatusText = (TextView) findViewById(R.id.tv_car_status);
        carOpenIcon = (ImageView) findViewById(R.id.iv_car_open);

        houseStatusText.setOnClickListener(clickListener);
        carStatusText.setOnClickListener(clickListener);
    }

    /**
     * Uses the cached user's uidToken with the session key; each call is a new request, and the
     * result is delivered to showUserInfo.
     */
    private void loadUser() {
        new UserInfoRequest(this).load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().uidToken);
    }

    @Override
    public void showUserInfo(JYFUser user, JSONObject json) {
        // Runs after the first load and after every reload triggered by the broadcast, replacing
        // the stored user before redrawing.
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
        // 更新房产
        if (user.houseAuth != null) {
            // A null record leaves its row untouched. Status 2 shows enabled, unselected "passed"
            // text and the icon. Status 1 shows disabled review text and hides the icon, which
            // blocks taps. Any other value shows enabled, selected "not submitted" text. The house
            // icon reads publicFlag.
            if (user.houseAuth.status == 2) {
                // 已通过
                houseStatusText.setEnabled(true);
                houseStatusText.setSelected(false);
                houseStatusText.setText(R.string.jy_profile_info_passed);
                houseOpenIcon.setVisibility(View.VISIBLE);
                if (user.houseAuth.publicFlag == 1) {
                    houseOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_open);
                } else {
                    houseOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
                }
            } else if (user.houseAuth.status == 1) {
                // 审核中
                houseStatusText.setText(R.string.lib_profile_album_audit);
                houseStatusText.setEnabled(false);
                houseStatusText.setSelected(false);
                houseOpenIcon.setVisibility(View.GONE);
            } else {
                // 未提交
                houseOpenIcon.setVisibility(View.GONE);
                houseStatusText.setText(R.string.jy_profile_info_not_submitted);
                houseStatusText.setEnabled(true);
                houseStatusText.setSelected(true);
            }
        }
        // 更新汽车
        if (user.carAuth != null) {
            // The car row has the same three states, but its approved icon reads isShare instead
            // of publicFlag.
            if (user.carAuth.status == 2) {
                carStatusText.setEnabled(true);
                carStatusText.setSelected(false);
                carStatusText.setText(R.string.jy_profile_info_passed);
                carOpenIcon.setVisibility(View.VISIBLE);
                if (user.carAuth.isShare == 1) {
                    carOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_open);
                } else {
                    carOpenIcon.setImageResource(R.drawable.jy_profile_icon_auth_info_private);
                }
            } else if (user.carAuth.status == 1) {
                carOpenIcon.setVisibility(View.GONE);
                carStatusText.setText(R.string.lib_profile_album_audit);
                carStatusText.setEnabled(false);
                carStatusText.setSelected(false);
            } else {
                carOpenIcon.setVisibility(View.GONE);
                carStatusText.setText(R.string.jy_profile_info_not_submitted);
                carStatusText.setEnabled(true);
                carStatusText.setSelected(true);
            }
        }
    }

    @Override
    public void onReceivedBroadcast(String action, Intent intent) {
        super.onReceivedBroadcast(action, intent);
        // AuthedJobProofActivity sends this action after saving a share state, so this page
        // reloads as well as the job-information hub.
        Logger.log("Coder", "onReceivedBroadcast:" + action);
        if ("com.cyvaza.action.update.identify".equals(action)) {
            // 认证信息更新后刷新页面
            loadUser();
        }
    }

    /**
     * 有提示语时先弹窗，确认后再进入车产上传页面
     */
    private void openCarAuth() {
        // The tip text is read from CacheStore group "cyvaza". An empty or missing tip opens the
        // upload page directly. Otherwise the upload page is opened only from the dialog's confirm
        // callback.
        String carAuthTip = CacheStore.getInstance().getString("cyvaza", "carAuthTip");
        if (!StringUtil2.isEmpty(carAuthTip)) {
            JYCommonTipsDialog dialog = new JYCommonTipsDialog(this, carAuthTip, new JYCommonTipsDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityJumper2.create(UploadCarInfoActivity.class).jump(PropertyInfoAuthActivity.this);
                }
            });
            dialog.show();
        } else {
            ActivityJumper2.create(UploadCarInfoActivity.class).jump(this);
        }
    }

    /**
     * 有提示语时先弹窗，确认后再进入房产上传页面
     */
    private void openHouseAuth() {
        // Mirrors openCarAuth: it reads "houseAuthTip" from the same "cyvaza" group and opens
        // UploadHouseInfoActivity. A missing or empty tip opens the page directly.
        String houseAuthTip = CacheStore.getInstance().getString("cyvaza", "houseAuthTip");
        if (!StringUtil2.isEmpty(houseAuthTip)) {
            JYCommonTipsDialog dialog = new JYCommonTipsDialog(this, houseAuthTip, new JYCommonTipsDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityJumper2.create(UploadHouseInfoActivity.class).jump(PropertyInfoAuthActivity.this);
                }
            });
            dialog.show();
        } else {
            ActivityJumper2.create(UploadHouseInfoActivity.class).jump(this);
        }
    }

    /**
     * Load errors are ignored. The rows and the stored user keep whatever the last successful load
     * set.
     */
    @Override
    public void showUserError(String message) {
    }
}
