/*
 * Runs the logged-out landing page, where the user can open registration or login, or pick a
 * gender and continue as a guest. During content setup it copies an account saved in the
 * application's older storage into the current login preferences. It recognises email addresses
 * and 11-digit numbers with prefixes 12 to 19, then posts device information to the vipinfo
 * endpoint. Picking a gender stores it in UserPrefs and swaps the chooser for a summary and the
 * start button. That button starts GuestLogin, whose outcome returns through the BindView
 * callbacks.
 */
package com.cyvaza.libs.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.MageManager;
import syvelio.mage.jump.activity.ActivityJumper2;
import syvelio.mage.util.ActivityHelper;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.JYFApplication;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.util.ClientInfo;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.login.auth.GuestLogin;
import com.cyvaza.libs.login.view.BindView;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONObject;

/**
 * 未登录首页
 */
public class UnLoginActivity extends LoginBaseActivity implements BindView {

    private RelativeLayout genderLayout;
    private RelativeLayout genderSelectedLayout;
    private TextView genderSelectedText;
    private ImageView genderSelectedImage;
    private TextView enableButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageStyle();
        setStatusBarColor(-1);
    }

    @Override
    public void addTopBanner(FrameLayout topBannerContainer) {
        View topBannerRoot = View.inflate(this, R.layout.cr_top_banner_layout_right2, null);
        ImageView iv_left = (ImageView) topBannerRoot.findViewById(R.id.banner_title_left_arrow);
        TextView tv_right_1 = (TextView) topBannerRoot.findViewById(R.id.banner_right_txt1);
        TextView tv_right_2 = (TextView) topBannerRoot.findViewById(R.id.banner_right_txt2);
        // INVISIBLE rather than GONE keeps the arrow's space in the banner layout while hiding it
        // on this landing page.
        iv_left.setVisibility(View.INVISIBLE);
        tv_right_1.setText("注册");
        tv_right_2.setText("登录");
        tv_right_1.setOnClickListener(clickListener);
        tv_right_2.setOnClickListener(clickListener);
        topBannerContainer.addView(topBannerRoot);
    }

    @Override
    public void addContent(FrameLayout topBannerContainer) {
        View unLoginContent = View.inflate(this, R.layout.activity_login_un, null);
        genderLayout = (RelativeLayout) unLoginContent.findViewById(R.id.unlogin_gender);
        LinearLayout gender_m = (LinearLayout) genderLayout.findViewById(R.id.unlogin_layout_m);
        LinearLayout gender_f = (LinearLayout) genderLayout.findViewById(R.id.unlogin_layout_f);

        genderSelectedLayout = (RelativeLayout) unLoginContent.findViewById(R.id.unlogin_gender_selected);
        genderSelectedText = (TextView) genderSelectedLayout.findViewById(R.id.unlogin_gender_selected_txt);
        genderSelectedImage = (ImageView) genderSelectedLayout.findViewById(R.id.unlogin_gender_selected_img);

        enableButton = (TextView) unLoginContent.findViewById(R.id.unlogin_btn);

        gender_m.setOnClickListener(clickListener);
        gender_f.setOnClickListener(clickListener);
        enableButton.setOnClickListener(clickListener);

        topBannerContainer.addView(unLoginContent);

        // 默认输入旧缓存中的账号
        MageManager.getInstance().getContext().getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // The old credentials are used only when exactly two entries come back: the account first,
        // then the password.
        String[] unameAndPwd = ((JYFApplication) getApplication()).getOldUserNameAndPwd();
        String user_account = "";
        String user_password = "";
        if (unameAndPwd != null && unameAndPwd.length == 2) {
            user_account = unameAndPwd[0];
            user_password = unameAndPwd[1];
        }
        // Empty accounts, and accounts that match neither rule below, leave the login preferences
        // untouched.
        if (!StringUtil2.isEmpty(user_account)) {
            if (user_account.contains("@")) {// 邮箱
                // Any account containing "@" is treated as an email login with flag 3 and is
                // stored unchanged.
                LoginCache.setLoginFlag(3);
                UserPrefs.setLoginAccount(user_account);
                UserPrefs.setLoginPassword(user_password);
            } else if (user_account.length() == 11 && NumberUtils.isDigits(user_account)) {// 手机号
                // "13812345678" has prefix 13, which is in range, so flag 1 is set and the account
                // is stored as "86&13812345678". "10912345678" has prefix 10, so nothing is
                // stored.
                int prefix = Integer.parseInt(user_account.substring(0, 2));
                if (prefix >= 12 && prefix < 20) {
                    LoginCache.setLoginFlag(1);
                    UserPrefs.setLoginAccount("86&" + user_account);
                    UserPrefs.setLoginPassword(user_password);
                }
            }
        }
        // Sent on every content setup, whether or not old credentials were found. onJsonResult in
        // this class is empty.
        loadVipInfo();
    }

    /**
     * Gender clicks only change stored state and views. The guest request is sent later by the
     * start button, using the stored gender.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {

            int vId = v.getId();
            if (vId == R.id.banner_title_left_arrow) {
                finish();
            } else if (vId == R.id.banner_right_txt1) {
                SpmReporter.reportClickFromPipe(UnLoginActivity.this, "未登录首页-点击注册入口|1.4");
                ActivityJumper2.forClass(RegistActivity.class).go(UnLoginActivity.this);
            } else if (vId == R.id.banner_right_txt2) {
                SpmReporter.reportClickFromPipe(UnLoginActivity.this, "未登录首页-点击登录入口|1.3");
                ActivityJumper2.forClass(LoginActivity.class).go(UnLoginActivity.this);
            } else if (vId == R.id.unlogin_layout_m) {
                SpmReporter.reportClickFromPipe(UnLoginActivity.this, "未登录首页-点击男|1.1");
                UserPrefs.setGuestGender("m");
                // Hides the chooser and shows the summary with the male label and icon, together
                // with the start button.
                genderLayout.setVisibility(View.GONE);
                genderSelectedText.setText("男生");
                genderSelectedImage.setImageResource(R.drawable.ic_gender_m_260);
                genderSelectedLayout.setVisibility(View.VISIBLE);
                enableButton.setVisibility(View.VISIBLE);
            } else if (vId == R.id.unlogin_layout_f) {
                SpmReporter.reportClickFromPipe(UnLoginActivity.this, "未登录首页-点击女|1.2");
                UserPrefs.setGuestGender("f");
                genderLayout.setVisibility(View.GONE);
                genderSelectedText.setText("女生");
                genderSelectedImage.setImageResource(R.drawable.ic_gender_f_260);
                genderSelectedLayout.setVisibility(View.VISIBLE);
                enableButton.setVisibility(View.VISIBLE);
            } else if (vId == R.id.unlogin_btn) {
                SpmReporter.reportClickFromPipe(UnLoginActivity.this, "未登录首页-点击开启缘分|1.5");
                showLoading();
                // Reads the gender back from UserPrefs rather than from a field, so the value from
                // the last gender click is used.
                new GuestLogin(UnLoginActivity.this).guestLogin(UserPrefs.getGuestGender());
            }
        }
    };

    /**
     * 获取vip信息
     */
    private void loadVipInfo() {
        // Bound to this activity. It sends the system version, device parameters and a token built
        // from the MD5 of the device id, followed by fixed text and the client id.
        RequestFactory.createPostRequestWithAgent()
                .bind(this)/*绑定请求*/
                .setRequestDesc("激活接口(原获取九宫格界面内容接口)")/*代码name标示*/
                .setUrl(ApiUrls.API_HOST + "uic/vipinfo.php?")
                .addParam("sysver", ActivityHelper.getSystemVersion())
                .addParam("token", Md5Util.md5(ActivityHelper.getDeviceId(MageManager.getInstance().getContext())) + "mobiledatingapp" + ClientInfo.getClientId())
                .addDeviceParams()
                .addDeviceIdParam()
                .send();
    }


    @Override
    public void onJsonResult(JSONObject result) {

    }

    @Override
    public void onFinish2() {
        // When guest login completes, loading is hidden and control passes to
        // LoginHelper.backToDesktop.
        dismissLoading();
        LoginHelper.backToDesktop(this);
    }

    @Override
    public void onBound(String errorMsg) {
        dismissLoading();
        // On failure, loading is hidden first and the error message is then shown through
        // LoginHelper's toast helper.
        LoginHelper.showErrorToast(this, errorMsg);
    }
}
