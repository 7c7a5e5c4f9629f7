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
}
