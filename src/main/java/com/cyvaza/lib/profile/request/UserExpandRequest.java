/*
 * Fetches extended profile fields for a user and delivers them, parsed into a JYFUser, to a
 * UserDetailView. Each load overload stores its host and creates a POST request bound to it.
 * requestExpand then adds the query fields, including a fixed JSON list of type codes, and
 * attaches the callback. The stored host shows the loading dialog when the download starts and is
 * used for error and failure toasts; the dialog is dismissed when the download is over.
 * requestExpand uses the request that load creates, so it must only be called through a load
 * overload.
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
import syvelio.mage.store.loading.MageLoading;

import com.cyvaza.lib.profile.callback.UserDetailView;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <b>Description</b> 获取用户扩展信息接口 <br/>
 */
public class UserExpandRequest {

    /**
     * Set once in the constructor; it receives showUserDetail for each reply that carries data.
     */
    private UserDetailView listener;

    /**
     * Replaced on every load, so a second load takes over the field before the first reply
     * arrives.
     */
    private JYRequest request;

    /**
     * Never cleared. onDownloadStart checks the activity first while showError checks the fragment
     * first.
     */
    private Activity activity;
    private Fragment fragment;

    public UserExpandRequest(UserDetailView host) {
        this.listener = host;
    }

    public void load(Activity activity, String touid, String other) {
        this.activity = activity;
        request = RequestFactory.postWithAgent().bind(activity);
        requestExpand(touid, other);
    }

    public void load(Fragment fragment, String touid, String other) {
        this.fragment = fragment;
        request = RequestFactory.postWithAgent().bind(fragment);
        requestExpand(touid, other);
    }

    private void requestExpand(String touid, String other) {

        //需要拉取的扩展信息类型
        JSONArray array = new JSONArray();
        // The list is sent as JSON text, so the type parameter becomes
        // "[239,276,299,300,301,303,304]". Adding or removing a code changes which fields the
        // server returns.
        array.put(239);
        array.put(276);
        array.put(299);
        array.put(300);
        array.put(301);
        array.put(303);
        array.put(304);

        // touid is sent as quid, other as platform, and the token comes from LoginCache at send
        // time.
        request.setRequestDesc("获取扩展信息接口").setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/userExpand?")
                .addParam("quid", touid)
                .addParam("platform", other)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", array.toString())
                .withCallbackLogged(new ResponseCallback() {
                    // Server toast messages are not shown here, unlike error and failure messages.
                    @Override
                    public void showToast(String message) {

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
                        // Dismisses whether or not a dialog was shown for this host.
                        MageLoading.getInstance().dismiss();
                    }

                    @Override
                    public void showError(String message) {
                        UserExpandRequest.this.showError(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        UserExpandRequest.this.showError(message);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject body, int requestCode) {

                    }

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject body, JSONObject info) {
                        // The whole body is parsed here, unlike UserInfoRequest, which parses only
                        // its userinfo sub-object.
                        saveUser(body);
                    }
                });
    }

    /**
     * The fragment takes priority over the activity, and each host must be a Mage type for the
     * cast to succeed.
     */
    private void showError(String message) {
        if (fragment != null) {
            ((MageFragment) fragment).showToast(message, Toast.LENGTH_SHORT);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 解析JSON 回调User
     */
    private void saveUser(JSONObject jsonObject) {

        // A fresh JYFUser is filled by parseUserJson from the body turned back into text. The view
        // receives the parsed user and also the raw body.
        JYFUser user = new JYFUser();

        JYFUser jyfUser = UserJsonUtils.parseUserJson(user, jsonObject.toString());
        listener.showUserDetail(jyfUser, jsonObject);
    }


}
