/*
 * Runs the guest entry screen, where a male or a female button starts a guest login. Each tap
 * checks the network, shows loading, reports the click, clears the session key, and runs
 * GuestLogin with "m" or "f". Results arrive through BindView: onFinish2 clears loading and goes
 * back to the desktop through LoginHelper, while onBound shows the returned message as an error
 * toast.
 */
package com.cyvaza.libs.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.mage.utils.NetworkUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.login.auth.GuestLogin;
import com.cyvaza.libs.login.view.BindView;

import org.json.JSONObject;

/**
 * 登录注册首页
 */
public class LoginGuestActivity extends LoginBaseActivity implements BindView {

    //--------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        setStatusBarColor(-1);
    }

    /**
     * This screen has no top bar, so nothing is added.
     */
    @Override
    public void initTopBar(FrameLayout topBarLayout) {

    }

    @Override
    public void initContentView(FrameLayout contentLayout) {
        View guestView = View.inflate(this, R.layout.activity_login_guest, null);
        //游客模式
        LinearLayout guestLoginManButton = (LinearLayout) guestView.findViewById(R.id.login_guest_m);
        LinearLayout guestLoginWomanButton = (LinearLayout) guestView.findViewById(R.id.login_guest_f);
        guestLoginManButton.setOnClickListener(clickListener);
        guestLoginWomanButton.setOnClickListener(clickListener);
        contentLayout.addView(guestView);
    }

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.login_guest_m) {
                // The network check comes before showLoading, so when offline only a toast appears
                // and no spinner is left running.
                if (!NetworkUtil.isConnected((Context) LoginGuestActivity.this)) {
                    showToast(getResources().getString(R.string.jy_no_network), Toast.LENGTH_SHORT);
                } else {
                    showLoading();
                    SpmReporter.reportClickFromPipe(LoginGuestActivity.this, "登录注册首页-点击游客男|5.142");
                    // The session key is cleared before each new guest login.
                    LoginCache.setSessionKey("");
                    GuestLogin guestLogin = new GuestLogin(LoginGuestActivity.this);
                    guestLogin.guestLogin("m");
                }
            } else if (v.getId() == R.id.login_guest_f) {
                if (!NetworkUtil.isConnected((Context) LoginGuestActivity.this)) {
                    showToast(getResources().getString(R.string.jy_no_network), Toast.LENGTH_SHORT);
                } else {
                    showLoading();
                    SpmReporter.reportClickFromPipe(LoginGuestActivity.this, "登录注册首页-点击游客女|5.143");
                    LoginCache.setSessionKey("");
                    GuestLogin guestLogin = new GuestLogin(LoginGuestActivity.this);
                    guestLogin.guestLogin("f");
                }
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onFinish2() {
        dismissLoading();
        LoginHelper.backToDesktop(this);
    }

    @Override
    public void onBound(String regVerifyMsg) {
        dismissLoading();
        // regVerifyMsg is shown as an error toast once loading is cleared.
        LoginHelper.showErrorToast(this, regVerifyMsg);
    }

    @Override
    public void handleData(JSONObject data) {

    }
}
