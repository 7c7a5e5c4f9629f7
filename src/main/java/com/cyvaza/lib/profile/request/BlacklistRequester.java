/*
 * Sends the add-to-blacklist and remove-from-blacklist requests for another user, bound either to
 * an Activity or to a Fragment. Each public method builds a GET request with its own URL and
 * description and stores it and its host in fields. It then hands off to sendBlackRequest, which
 * adds the shared parameters and sends. Only a success with result code 1 reaches the view,
 * through onEmpty; an onError message becomes a toast on the stored host, and every other outcome
 * is dropped.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.profile.callback.EmptyStateView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 拉黑与取消拉黑接口
 */
public class BlacklistRequester {

    /**
     * Replaced by each public method just before sendBlackRequest reads it, so each send uses the
     * request its caller just built.
     */
    private JYRequest request;
    private Activity activity;
    /**
     * Hosts are only ever assigned, never cleared, and showToast checks fragment first, so once a
     * Fragment call has run on this instance, later toasts go to that fragment even after an
     * Activity call.
     */
    private Fragment fragment;

    private EmptyStateView listener;

    public BlacklistRequester(EmptyStateView view) {

        this.listener = view;
    }

    /**
     * 调用拉黑接口请求
     */
    public void addBlack(Activity activity, String toUid, String originPageId) {

        this.activity = activity;

        request = RequestFactory.getWithAgent()
                .bind(activity)
                .setRequestDesc("拉黑接口请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addBlack?");

        sendBlackRequest(toUid, originPageId);
    }

    /**
     * 调用拉黑接口请求
     */
    public void addBlack(Fragment fragment, String toUid, String originPageId) {

        this.fragment = fragment;

        request = RequestFactory.getWithAgent()
                .bind(fragment)
                .setRequestDesc("拉黑接口请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addBlack?");

        sendBlackRequest(toUid, originPageId);
    }

    /**
     * 调用取消拉黑接口请求
     */
    public void cancelBlack(Activity activity, String toUid, String originPageId) {

        this.activity = activity;

        request = RequestFactory.getWithAgent()
                .bind(activity)
                .setRequestDesc("取消拉黑接口请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/cancelBlack?");

        sendBlackRequest(toUid, originPageId);
    }


    /**
     * 调用取消拉黑接口请求
     */
    public void cancelBlack(Fragment fragment, String toUid, String originPageId) {

        this.fragment = fragment;

        request = RequestFactory.getWithAgent()
                .bind(fragment)
                .setRequestDesc("取消拉黑接口请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/cancelBlack?");

        sendBlackRequest(toUid, originPageId);
    }

    /**
     * 发送拉黑接口请求
     */
    private void sendBlackRequest(String toUid, String originPageId) {

        // touid carries the target user and platform carries the origin page id; the token is read
        // from the login cache at each call.
        request.addParam("touid", toUid)
                .addParam("platform", originPageId)
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {

                    @Override
                    public void onFailure(int result_code, String result_msg, JSONObject json, int error_from) {
                    }

                    @Override
                    public void onSuccess(int result_code, String result_msg, JSONObject json, JSONObject result_data) {
                        // Any other code on the success path, for example 0, leaves the view
                        // untouched.
                        if (result_code == 1) {
                            listener.onEmpty();
                        }
                    }

                    @Override
                    public void onDataError(String str) {

                    }

                    @Override
                    public void onStatusError(String str) {

                    }

                    @Override
                    public void onError(String str) {
                        // Only onError shows anything to the user; failures, data errors and
                        // status errors are silent.
                        showToast(str);
                    }

                });
    }

    private void showToast(String str) {
        // The stored host must be a MageFragment or MageActivity or the cast throws
        // ClassCastException; with neither stored, the message is dropped.
        if (fragment != null) {
            ((MageFragment) fragment).showToast(str, 0);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(str, 0);
        }
    }

    /** {@link #addBlack(Activity, String, String)} under the name the chat settings page calls. */
    public void addToBlacklist(Activity activity, String toUid, String platform) {
        addBlack(activity, toUid, platform);
    }

    /** {@link #cancelBlack(Activity, String, String)} under the name the chat settings page calls. */
    public void removeFromBlacklist(Activity activity, String toUid, String platform) {
        cancelBlack(activity, toUid, platform);
    }
}
