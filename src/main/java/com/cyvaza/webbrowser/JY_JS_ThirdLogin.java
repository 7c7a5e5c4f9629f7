/*
 * Adds third-party authorization to the browser: ThirdAuthBridge methods called from page scripts
 * each post a task to webView, and the no-argument forms pass "true" as usegr. The activity also
 * holds share and login listeners and a ValidCodePresenter that lives from onCreate to onDestroy.
 */
package com.cyvaza.webbrowser;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import syvelio.app.share.listener.ShareListener;

import com.cyvaza.framework.callback.LoginCallback;

import org.simple.eventbus.Subscriber;

import vendor.auth.presenter.ValidCodePresenter;

/**
 * Desc: 包含微信、新浪授权等三方登录的JS接口
 */
public class JY_JS_ThirdLogin extends JY_JS_Audio {

    ValidCodePresenter authHelper;

    /**
     * JY_WebBrowser.onResume reads this flag: when it is false, one resume skips the page refresh
     * and the flag is set back to true.
     */
    protected boolean refreshOnResume = true;

    /**
     * 三方分享的监听器
     */
    ShareListener shareListener = new ShareListenerImpl(this);

    /**
     * Runs when an event with this tag is posted on the event bus; the tag argument is ignored and
     * the activity closes.
     */
    @Subscriber(tag = "com.cyvaza.re.action.login")
    public void finishActivity(String tag) {
        finish();
    }

    /**
     * 三方登录的监听器
     */
    LoginCallback loginListener = new LoginListenerImpl(this);

    /**
     * 三方认证桥接类
     */
    public class ThirdAuthBridge {

        /**
         * 被JS调用的微信授权方法
         */
        @JavascriptInterface
        public void getWechatAuth() {
            // Forwards to the overload with "true", so both entry points end in WechatAuthTask.
            getWechatAuth("true");
        }

        /**
         * 被JS调用的新浪授权方法
         */
        @JavascriptInterface
        public void getSinaAuth() {
            getSinaAuth("true");
        }

        /**
         * Youle登录成功后的回调
         */
        @JavascriptInterface
        public void onYouleLoginSuccess(String userinfo) {
            webView.post(new YouleLoginTask(this, userinfo));
        }

        /**
         * 调用新浪授权
         */
        @JavascriptInterface
        public void getSinaAuth(String usegr) {
            webView.post(new SinaAuthTask(this, usegr));
        }

        /**
         * 调用微信授权
         */
        @JavascriptInterface
        public void getWechatAuth(String usegr) {
            webView.post(new WechatAuthTask(this, usegr));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // authHelper is null until this point, and onDestroy calls destroy() on it.
        authHelper = new ValidCodePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authHelper.destroy();
    }
}
