/*
 * Base class for browser fragments that wires a view, a BrowserHost presenter and broadcast
 * callbacks. onViewCreated runs the subclass's initView, registers broadcast actions and then
 * calls createPresenter; the fragment's arguments reach the presenter only when the subclass
 * returns a BrowserView. Broadcasts received later are turned into javascript: URLs and passed to
 * the BrowserView's showError, or they trigger a reload. When the fragment is destroyed, it can
 * send a local broadcast whose action and extra come from the host activity's intent.
 */
package com.cyvaza.sdk.browser.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.JumpParams;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.sdk.browser.listener.BrowserItemClickListener;
import com.cyvaza.sdk.browser.host.BrowserHost;
import com.cyvaza.sdk.browser.ui.contract.BrowserActionListener;
import com.cyvaza.sdk.browser.ui.contract.BrowserView;

import org.json.JSONObject;

/**
 * 通用浏览器页面的父类，用于定义通用浏览器的标准方法。
 */

public abstract class BrowserBaseFragment extends ABUniversalFragment implements BrowserItemClickListener, BrowserActionListener {

    /**
     * 浏览器的Presenter
     */
    protected BrowserHost presenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters here: subclasses build their presenter from views found in initView, so
        // initView must run before createPresenter.
        super.onViewCreated(view, savedInstanceState);
        // 初始化View
        initView(view);
        // 注册各种动作
        registerActions();
        // 创建Presenter
        presenter = createPresenter();
        // 如果浏览器View为空，则提示报错
        if (getBrowserView() == null) {
            // The presenter already exists at this point, but it never receives the arguments, so
            // nothing is loaded.
            Logger.d("Browser", "浏览器初始化失败");
            return;
        }

        // 将页面参数交给Presenter
        presenter.loadArguments(getArguments());
    }

    /**
     * 初始化 Views
     */
    public abstract void initView(View view);

    /**
     * 创建浏览器的Presenter。不同的浏览器采用不同的子类即可。
     */
    public abstract BrowserHost createPresenter();

    /**
     * 重新加载浏览器
     */
    public abstract void reload();

    /**
     * 获取浏览器View
     */
    public abstract BrowserView getBrowserView();

    @Override
    public void handleBackPress() {
        // This assumes onViewCreated has already set the presenter.
        presenter.goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 如果有关闭广播发给对方，则发送关闭广播
        if (getContext() != null && getActivity().getIntent() != null) {
            // For example, an intent carrying actionWhenDestroy "X" and actionStringParams "p"
            // produces a local broadcast with action "X" and extra actionStringParams = "p".
            String actionWhenDestroy = JumpParams.getString("actionWhenDestroy", getActivity().getIntent());
            if (!StringUtil2.isEmpty(actionWhenDestroy)) {
                Intent intent = new Intent(actionWhenDestroy);
                String actionStringParams = JumpParams.getString("actionStringParams", getActivity().getIntent());
                if (!StringUtil2.isEmpty(actionStringParams)) {
                    intent.putExtra("actionStringParams", actionStringParams);
                }
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }

    }

    /**
     * Three actions are registered for local broadcasts, but only two of them for system
     * broadcasts; the "other.action.complete" action arrives only locally.
     */
    public void registerActions() {
        // 广播监听：实名认证回调、其他动作完成回调、重新加载浏览器
        registerLocalBroadcastActions("jy.live.sdk.base.ui.ali.rp.complete",
                "live.sdk.base.ui.other.action.complete",
                "live.sdk.base.ui.action.webview.reload");

        registerBroadcastActions("jy.live.sdk.base.ui.ali.rp.complete",
                "live.sdk.base.ui.action.webview.reload");
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        super.onActionReceived(action, intent);

        // Without a BrowserView there is nowhere to run the callback script, so every action is
        // dropped.
        if (getBrowserView() == null) {
            return;
        }

        if ("jy.live.sdk.base.ui.ali.rp.complete".equalsIgnoreCase(action)) {
            // 支付宝实名认证回调
            int resultCode = intent.getIntExtra("result", 0);
            String certifyId = intent.getStringExtra("ticketID");
            // For example, result 1 with ticketID "abc" gives
            // javascript:onRPSDKCallback('1',"abc"). JSONObject.quote escapes quotes inside the
            // id, and a missing ticketID becomes the quoted string "null".
            String callbackUrl = "javascript:onRPSDKCallback('" + resultCode + "'," + JSONObject.quote(String.valueOf(certifyId)) + ")";
            getBrowserView().showError(callbackUrl);

        } else if ("live.sdk.base.ui.other.action.complete".equalsIgnoreCase(action)) {
            // 其他动作完成后的回调
            String callbackUrl = intent.getStringExtra("web_callback_result");
            // A missing extra yields the script text "javascript:null".
            callbackUrl = "javascript:" + callbackUrl;
            getBrowserView().showError(callbackUrl);

        } else if ("live.sdk.base.ui.action.webview.reload".equalsIgnoreCase(action)) {
            // 重新加载浏览器
            getBrowserView().reload();
        }
    }

    @Override
    public void onDialogClick(View view, int position) {
        // Position 0 behaves like the back key, and position 1 closes the host activity.
        if (position == 0) {
            handleBackPress();
        } else if (position == 1) {
            if (getActivity() != null && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onJsonCallback(JSONObject json) {
        GoLink.open(this, json);
    }

    /**
     * 是否需要清理Cookie
     */
    protected boolean shouldClearCookie(Bundle arguments) {
        // Missing arguments count as a request to clear cookies; otherwise the "clearCookie" flag
        // decides, and it defaults to false.
        return arguments == null || arguments.getBoolean("clearCookie", false);
    }
}
