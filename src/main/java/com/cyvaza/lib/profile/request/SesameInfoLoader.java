/*
 * Fetches a target user's sesame credit info and navigates according to the response. An
 * authenticated result opens the own-score page or the other-user page. An unauthenticated self
 * opens a browser authorization page, and an unauthenticated other user triggers a repeat query
 * for the current user instead. Instances come from create(); either load overload stores its
 * host, binds a POST request and calls query. query registers the instance in
 * SesameCreditActivity.scoreDisplay and sends the request.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.auth.sesame.SesameCreditActivity;
import com.cyvaza.lib.profile.activity.auth.sesame.SesameMineActivity;
import com.cyvaza.lib.profile.activity.auth.sesame.SesameOppActivity;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.net.request.ApiRequest;
import com.cyvaza.sdk.browser.BrowserLauncher;

import org.json.JSONObject;

public class SesameInfoLoader {

    public static final String apiUrl = ApiUrls.API_HOST + "app.php?";

    /**
     * Defaults to true and is read and written only through isEnabled and setEnabled.
     */
    private boolean enabled = true;
    private Activity activity;
    private Fragment fragment;
    private ApiRequest request;

    /**
     * Private so instances are obtained through create().
     */
    private SesameInfoLoader() {
    }

    public static SesameInfoLoader create() {
        return new SesameInfoLoader();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SesameInfoLoader setEnabled(boolean enable) {
        this.enabled = enable;
        return this;
    }

    public void load(final Activity activity, final String toId, final String nickname) {
        this.activity = activity;
        this.request = (ApiRequest) RequestFactory.postWithAgent()
                .bindContext(activity);
        query(toId, nickname);
    }

    public void load(final Fragment fragment, final String toId, final String nickname) {
        // Clears any earlier activity, because getContext and every navigation branch check
        // activity first and a leftover one would win over this fragment.
        this.activity = null;
        this.fragment = fragment;
        this.request = (ApiRequest) RequestFactory.postWithAgent()
                .bindContext(fragment);
        query(toId, nickname);
    }

    /**
     * For a fragment this returns fragment.getContext(), which is null when the fragment is
     * detached; query dereferences the result, so load must run while the host is attached.
     */
    private Context getContext() {
        if (activity != null) {
            return activity;
        }
        if (fragment != null) {
            return fragment.getContext();
        }
        return null;
    }

    private void query(final String toId, final String nickname) {
        // Storing this instance in a static field keeps it reachable after the request returns,
        // until the field is overwritten.
        SesameCreditActivity.scoreDisplay = this;
        request.setRequestName(getContext().getString(R.string.jy_sesame_request_controller))
                .setUrl(apiUrl)
                .addParam("action", "sesame")
                .addParam("fun", "zmxyinfo")
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("toid", toId)
                .addParam("token", LoginCache.getTokenValue())
                .execute(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject all) {
                        // Only retcode 1 leads anywhere; other retcodes and all four error
                        // callbacks below do nothing.
                        if (all.optInt("retcode") == 1) {
                            if (all.optBoolean("is_auto")) {
                                // String.valueOf turns a null toId into "null", so a null target
                                // takes the other-user branch instead of throwing.
                                if (String.valueOf(toId).equals(LoginCache.getCurrentUser().uid)) {
                                    // 自己
                                    JumpBuilder jumper = ActivityJumper.of(SesameMineActivity.class)
                                            .put("uid", all.optLong("uid"))
                                            .put("toNickname", nickname)
                                            .put("is_auto", all.optBoolean("is_auto"))
                                            .put("is_show", all.optInt("is_show"))
                                            .put("score", all.optInt("score"))
                                            .put("upTime", all.optString("upTime"))
                                            .put("type", all.optInt("type"))
                                            .put("title", all.optString("title"))
                                            .put("subtitle", all.optString("subtitle"));
                                    // As elsewhere in this callback, the activity is used if set,
                                    // otherwise the fragment.
                                    if (activity != null) {
                                        jumper.go(activity);
                                    } else if (fragment != null) {
                                        jumper.go(fragment);
                                    }

                                } else {
                                    // 他人
                                    JumpBuilder jumper = ActivityJumper.of(SesameOppActivity.class)
                                            .put("uid", all.optLong("uid"))
                                            .put("toNickname", nickname)
                                            .put("is_auto", all.optBoolean("is_auto"))
                                            .put("is_show", all.optInt("is_show"))
                                            .put("score", all.optInt("score"))
                                            .put("upTime", all.optString("upTime"))
                                            .put("type", all.optInt("type"))
                                            .put("title", all.optString("title"))
                                            .put("subtitle", all.optString("subtitle"));

                                    if (activity != null) {
                                        jumper.go(activity);
                                    } else if (fragment != null) {
                                        jumper.go(fragment);
                                    }
                                }
                            } else {
                                // 未认证 自己 直接跳转 认证页面
                                if (String.valueOf(toId).equals(LoginCache.getCurrentUser().uid)) {
                                    if (activity != null) {
                                        // Both params carry the same action string. The browser
                                        // page opens with the same settings from either host type.
                                        BrowserLauncher.create()
                                                .url("http://w.datingapp.example/w/zmxy/zmxy.jsp")
                                                .param("actionWhenDestroy", "com.cyvaza.action.update.identify")
                                                .param("actionStringParams", "com.cyvaza.action.update.identify")
                                                .open(activity);
                                    } else if (fragment != null) {
                                        BrowserLauncher.create()
                                                .url("http://w.datingapp.example/w/zmxy/zmxy.jsp")
                                                .param("actionWhenDestroy", "com.cyvaza.action.update.identify")
                                                .param("actionStringParams", "com.cyvaza.action.update.identify")
                                                .open(fragment);
                                    }
                                } else {
                                    // 未认证 他人 改为查询自己的信息
                                    if (activity != null) {
                                        // Repeats the query with the current user's uid as the
                                        // target. Because toId then equals that uid, the second
                                        // response takes one of the own-user branches, so this
                                        // retry happens at most once per chain.
                                        load(activity, LoginCache.getCurrentUser().uid, LoginCache.getCurrentUser().nickname);
                                    } else if (fragment != null) {
                                        load(fragment, LoginCache.getCurrentUser().uid, LoginCache.getCurrentUser().nickname);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onResultCode(int errno, String errdes, JSONObject all, int status) {

                    }

                    @Override
                    public void showToast(String string) {

                    }

                    @Override
                    public void showError(String string) {

                    }

                    @Override
                    public void showFailure(String string) {

                    }
                });

    }

}
