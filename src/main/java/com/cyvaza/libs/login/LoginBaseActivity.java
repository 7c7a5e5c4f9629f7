package com.cyvaza.libs.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.app.base.template.common.ABTTitleContentActivity;

import com.cyvaza.libs.framework.util.SpmReporter;

import org.json.JSONObject;

/**
 * 登录模块Base
 */
public abstract class LoginBaseActivity extends ABTTitleContentActivity {

    // 登录成功
    public static final String LOGIN_SUCCESS_ACTION = "com.cyvaza.lib.login.success";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

        // 添加Action
        addReceiverAction(LOGIN_SUCCESS_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPageInfo() != null) {
            SpmReporter.reportPageEnter(LoginBaseActivity.this, getPageName(), "");
        }
    }

    /**
     * 获取页面统计标识
     */
    protected String getPageName() {
        return getPageInfo().getPageCode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPageInfo() != null) {
            SpmReporter.reportPageOut(LoginBaseActivity.this, getPageName(), "");
        }
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if (LOGIN_SUCCESS_ACTION.equals(action)) {
            finish();
        }
    }

    /**
     * 展示服务器异常
     *
     * @param serverErrorTxt 服务器返回的错误文案
     */
    public void showServerError(String serverErrorTxt) {
        RelativeLayout serverCrashLayout = (RelativeLayout) findViewById(R.id.server_crash_layout);
        TextView serverCrashTxt = (TextView) serverCrashLayout.findViewById(R.id.server_crash_txt);
        serverCrashTxt.setText(serverErrorTxt);
        serverCrashLayout.setVisibility(View.VISIBLE);
    }

    /** The loading layer with a text. */
    public void showLoadingText(String text) {
        showLoading(text);
    }

    /*
     * The login views (AuthView, RegisterView, BindView) under the names that the code login page
     * (LoginVcodeActivity) answers them by; a page that implements the views itself overrides these.
     */

    /** AuthView: the code was sent. */
    public void onAuthorize() {
        onSendCodeSuccess();
    }

    /** AuthView: the code request was refused, with the server's text. */
    public void onAuthResult(String msg) {
        onSendCodeFail(msg);
    }

    /** AuthView: no network. */
    public void onReset() {
        onNetworkError();
    }

    /** RegisterView: the login is kept. */
    public void onAttach() {
        onLoginSuccess();
    }

    /** RegisterView: the server refused the login, with its text. */
    public void showMessage(String msg) {
        onLoginFail(msg);
    }

    /** RegisterView: the server asks to go to another page; the code login page has none. */
    public void onGuide(String page) {
    }

    /** RegisterView: the account has no phone yet. */
    public void onRegisterFailed(String token, int type) {
        onNeedBindPhone(token, type);
    }

    /** RegisterView: the account must be verified first. */
    public void onRegisterResult(String token, int type, String safeVerifyMsg) {
        onNeedAccountVerify(token, type, safeVerifyMsg);
    }

    /** BindView: the login ended with the server's text. */
    public void onBound(String msg) {
        onLoginError(msg);
    }

    /** BindView: done. */
    public void onFinish2() {
        onLoginCanceled();
    }

    public void onSendCodeSuccess() {
    }

    public void onSendCodeFail(String message) {
    }

    public void onNetworkError() {
    }

    public void onLoginSuccess() {
    }

    public void onLoginFail(String message) {
    }

    public void onShowLoading(String text) {
    }

    public void onNeedBindPhone(String token, int type) {
    }

    public void onNeedAccountVerify(String token, int type, String mobile) {
    }

    public void onLoginCanceled() {
    }

    public void onLoginError(String msg) {
    }

    public void onUserInfo(JSONObject info) {
    }

    public void onAuthFinished() {
    }
}
