/*
 * One-click login screen that opens the SDK authorization page and turns its callbacks into
 * navigation and a token login. onCreate runs the SDK's c() and e(), applies the UI config, opens
 * the page and registers a listener that reports protocol-checkbox events. The open callback
 * stores whether the page showed; an open failure or a failed login tap falls back to
 * LoginVcodeActivity. A successful tap reads the token from the result JSON, keeps it in the token
 * field and hands it to TokenLogin, whose PhoneView callbacks toggle d(boolean). finish() and
 * onDestroy() both repeat c(), e() and d(false).
 */
package com.cyvaza.libs.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import syvelio.mage.j.d_2;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.store.KeyValueStore;

import com.chuanglan.shanyan_sdk.d.g;
import com.chuanglan.shanyan_sdk.d.h;
import com.cyvaza.common.live.sdk.base.utils.ToastUtils;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.login.auth.TokenLogin;
import com.cyvaza.libs.login.config.SdkConfigHelper;
import com.cyvaza.libs.login.view.PhoneView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录界面
 */
public class LGOneClickLoginActivity extends JYFActivityTitleContent implements PhoneView {

    /**
     * Built in onCreate with this activity as its PhoneView, so its results come back through
     * onCodeSent, onSuccess, onPhoneBound and showMessage.
     */
    private TokenLogin loginPresenter;
    /**
     * Null until a successful login tap sets it; onPhoneBound later passes it on as "sytoken".
     */
    private String token;

    /**
     * Registered in onCreate; receiving it closes this screen through onReceiveBroadcast.
     */
    public static final String ACTION_LOGIN_SUCCESS = "com.cyvaza.lib.onekeylogin.success";//声明本地广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        syvelio.mage.log.Logger.debug("LGOneClickLoginActivity","111111111111111111111111111");
        initStatusBar();
        setStatusBarColor(-1);

        d_2.H();
        // Created before the authorization page opens, because the page's login callback calls
        // loginPresenter.
        loginPresenter = new TokenLogin(this);
        registerBroadcast(ACTION_LOGIN_SUCCESS);


        // The same c() and e() pair runs again in onKeyDown, onDestroy and finish.
        com.chuanglan.shanyan_sdk.a_2.a().c();
        com.chuanglan.shanyan_sdk.a_2.a().e();

        // The UI config is applied before initAuthPage opens the page.
        com.chuanglan.shanyan_sdk.a_2.a().a(SdkConfigHelper.getUiConfig(getApplicationContext()), null);

        // 拉起授权页
        initAuthPage();

        // 授权页控件操作回调，上报spm
        com.chuanglan.shanyan_sdk.a_2.a().a(new com.chuanglan.shanyan_sdk.d.a_2() {
            @Override
            public void a(int i, int i1, String s) {
                // Event type 2 with value 0 reports a protocol check and with value 1 an uncheck;
                // type 3 with value 0 reports the please-check prompt; every other combination
                // reports nothing.
                if (i == 2) {
                    if (i1 == 0)
                        SpmReporter.reportClickFromPipe(LGOneClickLoginActivity.this, "APP一键登录页勾选协议|16.114.656");//上报spm
                    else if (i1 == 1)
                        SpmReporter.reportClickFromPipe(LGOneClickLoginActivity.this, "APP一键登录页取消勾选协议|16.114.657");//上报spm
                } else if (i == 3) {
                    if (i1 == 0)
                        SpmReporter.reportCustomEvent(LGOneClickLoginActivity.this, "16.114.658", "APP一键登录页请勾选协议弹窗", "");//上报spm
                }
            }
        });
    }

    @Override
    public void fillTitleLayout(FrameLayout contentLayout) {
    }

    @Override
    public void fillContentLayout(FrameLayout contentLayout) {
        // Inflated with attachToRoot false so the view is added exactly once, by the addView
        // below.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_oneclick_layout, contentLayout, false);

        ImageView loginImg = root.findViewById(R.id.login_login_img);
        loginImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        contentLayout.addView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Opens the authorization page with two callbacks: the first reports whether the page opened,
     * with 1000 meaning success; the second reports the user's action, where 1011 is the back
     * button, 1000 a token obtained, and any other code a failure.
     */
    private void initAuthPage() {

        com.chuanglan.shanyan_sdk.a_2.a().a(false, new h() {
            @Override
            public void a(int i, String s) {
                if (1000 == i) {
                    syvelio.mage.log.Logger.debug("VVV1", "拉起授权页成功： _code==" + i + "   _result==" + s);
                    // The same key gets false on failure, so it always reflects the latest open
                    // attempt.
                    KeyValueStore.getInstance().putBoolean("isShowGoOneKeyPage", true);
                } else {
                    syvelio.mage.log.Logger.debug("VVV2", "拉起授权页失败： _code==" + i + "   _result==" + s);
                    KeyValueStore.getInstance().putBoolean("isShowGoOneKeyPage", false);

                    // When the page cannot open, the user falls back to verification-code login
                    // and this screen closes.
                    new JumpBuilder("LoginVcodeActivity").go(LGOneClickLoginActivity.this);
                    finish();
                }
            }
        }, new g() {
            @Override
            public void a(int i, String s) {
                if (1011 == i) {
                    syvelio.mage.log.Logger.debug("VVV3", "用户点击授权页返回： _code==" + i + "   _result==" + s);
                    finish();

                } else if (1000 == i) {
                    SpmReporter.reportClickFromPipe(getActivity(), "登录.一键登录页.登录/注册|3.114.618");//上报spm
                    syvelio.mage.log.Logger.debug("VVV4", "用户点击登录获取token成功： _code==" + i);
                    com.chuanglan.shanyan_sdk.a_2.a().d(false);


                    try {
                        // The result string is JSON; for example {"token":"abc"} gives token
                        // "abc", which goes to loginWithToken. A JSONException only prints the
                        // stack trace, so no login starts and the screen stays open.
                        JSONObject result = new JSONObject(s);
                        token = syvelio.mage.utils.JsonUtil.getString("token", result);
                        loginPresenter.loginWithToken(LGOneClickLoginActivity.this, token);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // Any other code reports the same click as a success, shows a toast and falls
                    // back to verification-code login.
                    SpmReporter.reportClickFromPipe(getActivity(), "登录.一键登录页.登录/注册|3.114.618");//上报spm
                    syvelio.mage.log.Logger.debug("VVV5", "用户点击登录获取token失败： _code==" + i + "   _result==" + s);
                    ToastUtils.show(LGOneClickLoginActivity.this, "验证失败，请通过其它方式登录");

                    new JumpBuilder("LoginVcodeActivity").go(LGOneClickLoginActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling super.onKeyDown, so the event is never marked
        // consumed; only the back key runs the cleanup and finish().
        if (keyCode == KeyEvent.KEYCODE_BACK //点击了返回键
        ) {
            com.chuanglan.shanyan_sdk.a_2.a().c();
            com.chuanglan.shanyan_sdk.a_2.a().e();

            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish() already runs these calls, so after a normal close they run a second time here.
        com.chuanglan.shanyan_sdk.a_2.a().c();
        com.chuanglan.shanyan_sdk.a_2.a().e();
        com.chuanglan.shanyan_sdk.a_2.a().d(false);
    }

    @Override
    public void onCodeSent() {
        com.chuanglan.shanyan_sdk.a_2.a().d(true);
    }

    @Override
    public void onSuccess() {
        // The login flag is set before d(true).
        LoginCache.setLoginFlag(2);
        com.chuanglan.shanyan_sdk.a_2.a().d(true);
    }

    @Override
    public void onPhoneBound(String phone) {
        com.chuanglan.shanyan_sdk.a_2.a().d(false);
        // Only the exact string "9999" opens Userinfo1stActivity with the stored token and isthird
        // false; any other value does nothing beyond d(false).
        if ("9999".equals(phone)) {
            new JumpBuilder(Userinfo1stActivity.class).putObject("sytoken", token).putObject("isthird", false).go(this);
        }
    }

    @Override
    public void showMessage(String message) {
        // The message text is ignored; only d(false) runs.
        com.chuanglan.shanyan_sdk.a_2.a().d(false);
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if (ACTION_LOGIN_SUCCESS.equals(action)) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Both enter and exit animations use no_anim, so closing shows no transition.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        com.chuanglan.shanyan_sdk.a_2.a().c();
        com.chuanglan.shanyan_sdk.a_2.a().e();
        com.chuanglan.shanyan_sdk.a_2.a().d(false);
    }
}
