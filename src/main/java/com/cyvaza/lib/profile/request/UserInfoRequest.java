/*
 * Fetches a user's basic profile and delivers it to a UserInfoView as a JYFUser plus the raw JSON.
 * Each load overload stores its host and creates a POST request bound to it. requestInfo adds
 * quid, platform and token and attaches the callback. The host drives the loading dialog and shows
 * server toasts through showError, while error, failure and bare result-code callbacks are
 * ignored. On data, saveUser reads the top-level uid and the userinfo object, puts the uid on a
 * new bean, and parses userinfo into it.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.debug.Logger;
import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.json.JsonUtil;
import syvelio.mage.store.loading.MageLoading;

import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import org.json.JSONObject;

/**
 * <b>Description</b> 获取用户信息接口 <br/>
 */
public class UserInfoRequest {

    /**
     * Set once in the constructor; it receives showUserInfo for each reply that carries data.
     */
    private UserInfoView listener;

    /**
     * Created by load and completed by requestInfo. A new load replaces it.
     */
    private JYRequest request;

    /**
     * Assigned by the overloads and never cleared. The loading dialog prefers the activity, while
     * showError prefers the fragment.
     */
    private Activity activity;
    private Fragment fragment;

    public UserInfoRequest(UserInfoView host) {
        this.listener = host;
    }

    public void load(Activity activity, String touid, String other) {
        this.activity = activity;
        request = RequestFactory.postWithAgent().bind(activity);
        requestInfo(touid, other);
    }

    public void load(Fragment fragment, String touid, String other) {
        this.fragment = fragment;
        request = RequestFactory.postWithAgent().bind(fragment);
        requestInfo(touid, other);
    }

    private void requestInfo(String touid, String other) {

        // touid is sent as quid and other as platform. The token is read from LoginCache when the
        // request is built.
        request.setRequestDesc("获取用户信息接口").setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/infoQuery?")
                .addParam("quid", touid)
                .addParam("platform", other)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void showToast(String message) {
                        // Only server toasts reach the user; showError and showFailure below are
                        // left empty.
                        UserInfoRequest.this.showError(message);
                    }

                    @Override
                    public void onDownloadStart(DownloadResult result) {
                        super.onDownloadStart(result);
                        // An activity host must be a FragmentActivity for MageLoading. A fragment
                        // host uses the activity it is attached to.
                        if (activity != null) {
                            Logger.log("loading", "获取用户信息接口==activityLoading");
                            MageLoading.getInstance().show((FragmentActivity) activity, 500L);
                        } else if (fragment != null) {
                            Logger.log("loading", "获取用户信息接口==fragmentLoading");
                            MageLoading.getInstance().show(fragment.getActivity(), 500L);
                        }
                    }

                    @Override
                    public void onDownloadOver() {
                        super.onDownloadOver();
                        Logger.log("loading", "获取用户信息接口==dismissLoading");
                        // Dismisses without checking which host showed the dialog.
                        MageLoading.getInstance().dismiss();
                    }

                    @Override
                    public void showError(String message) {

                    }

                    @Override
                    public void showFailure(String message) {

                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject body, int requestCode) {

                    }

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject body, JSONObject info) {
                        saveUser(body);
                    }
                });
    }

    /**
     * 解析JSON 回调User
     */
    private void saveUser(JSONObject jsonObject) {
        // The uid sits at the top level of the body, outside userinfo, so it is set on the bean
        // before the userinfo text is parsed into it.
        String uid = JsonUtil.getString("uid", jsonObject);
        JSONObject userinfo = JsonUtil.getJsonObject(jsonObject, "userinfo");

        JYFUser user = new JYFUser();
        user.uid = uid;
        JYFUser jyfUser = UserJsonUtils.parseUserJson(user, userinfo.toString());
        // The view receives the userinfo object, not the full body.
        listener.showUserInfo(jyfUser, userinfo);
    }

    /**
     * The fragment takes priority over the activity, and the host must be a MageFragment or
     * MageActivity for the cast to succeed.
     */
    private void showError(String message) {
        if (fragment != null) {
            ((MageFragment) fragment).showToast(message, Toast.LENGTH_SHORT);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(message, Toast.LENGTH_SHORT);
        }
    }
}
