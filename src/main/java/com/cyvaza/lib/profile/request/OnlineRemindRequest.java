/*
 * Sends add or cancel requests for another user's online reminder from either an Activity or a
 * Fragment. Each public entry point stores its host in a field and looks up the current page id by
 * the host's class name. It then builds a GET request bound to that host and passes it to
 * sendRemindRequest, which appends the shared parameters and executes it. The stored host drives
 * both the loading dialog and the error toast. Neither host field is ever reset, so once both are
 * set, onStart checks activity first and showError checks fragment first.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.LogUtil;
import syvelio.mage.network.request.BaseRequest;
import syvelio.mage.pages.PageManager;
import syvelio.mage.store.loading.MageLoading;

import com.cyvaza.lib.profile.callback.OnlineRemindView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.net.request.ApiRequest;

import org.json.JSONObject;

public class OnlineRemindRequest {
    /**
     * Told of success only through onSetOnlineRemindSuccess, and only when the server returns
     * retcode 1; every other outcome reaches the listener as nothing.
     */
    private OnlineRemindView listener;

    /**
     * Replaced by each public call; sendRemindRequest always adds parameters to and executes the
     * most recently built request.
     */
    private ApiRequest request;

    private Activity activity;

    private Fragment fragment;

    /**
     * Written by every public call just before sendRemindRequest, which sends it as page_id.
     */
    private String pageId;

    public OnlineRemindRequest(OnlineRemindView listener) {
        this.listener = listener;
    }

    /**
     * 添加上线提醒
     *
     * @param activity 上下文对象
     * @param touid    目标用户ID
     * @param platform 提醒平台
     * @param event    事件ID
     */
    public void addOnlineRemind(Activity activity, String touid, String platform, String event) {
        this.activity = activity;

        // 获取当前页ID
        pageId = PageManager.getInstance().getPage(activity.getClass().getName()).getPageId();

        // getWithAgent builds a GET request. The cast assumes the factory returns an ApiRequest,
        // which sendRemindRequest needs.
        request = (ApiRequest) RequestFactory.getWithAgent().bindContext(activity)
                .setRequestName("添加上线提醒")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addOnlineRemind?");
        sendRemindRequest(touid, platform, event);
    }

    /**
     * 添加上线提醒
     *
     * @param fragment 上下文对象
     * @param touid    目标用户ID
     * @param platform 提醒平台
     * @param event    事件ID
     */
    public void addOnlineRemind(Fragment fragment, String touid, String platform, String event) {
        this.fragment = fragment;

        // 获取当前页ID
        pageId = PageManager.getInstance().getPage(fragment.getClass().getName()).getPageId();

        request = (ApiRequest) RequestFactory.getWithAgent().bindContext(fragment)
                .setRequestName("添加上线提醒")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addOnlineRemind?");

        sendRemindRequest(touid, platform, event);
    }

    /**
     * 取消上线提醒
     *
     * @param activity 上下文对象
     * @param touid    目标用户ID
     * @param platform 提醒平台
     * @param event    事件ID
     */
    public void cancelOnlineRemind(Activity activity, String touid, String platform, String event) {
        this.activity = activity;

        // 获取当前页ID
        pageId = PageManager.getInstance().getPage(activity.getClass().getName()).getPageId();

        request = (ApiRequest) RequestFactory.getWithAgent().bindContext(activity)
                .setRequestName("取消上线提醒")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/cancelOnlineRemind?");
        sendRemindRequest(touid, platform, event);
    }

    /**
     * 取消上线提醒
     *
     * @param fragment 上下文对象
     * @param touid    目标用户ID
     * @param platform 提醒平台
     * @param event    事件ID
     */
    public void cancelOnlineRemind(Fragment fragment, String touid, String platform, String event) {
        this.fragment = fragment;

        // 获取当前页ID
        pageId = PageManager.getInstance().getPage(fragment.getClass().getName()).getPageId();

        request = (ApiRequest) RequestFactory.getWithAgent().bindContext(fragment)
                .setRequestName("取消上线提醒")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/cancelOnlineRemind?");
        sendRemindRequest(touid, platform, event);
    }

    /**
     * 发起上线提醒请求
     */
    private void sendRemindRequest(String touidIn, String platformIn, String event) {
        // The caller's touid, platform and event are sent together with the current page id, a
        // fixed eventType of "3" and the login token read at send time.
        request
                .addParam("touid", touidIn)
                .addParam("platform", platformIn)
                .addParam("page_id", pageId)
                .addParam("eventType", "3")
                .addParam("eventId", event)
                .addParam("token", LoginCache.getTokenValue())
                .execute(new ResponseCallback() {
                    // Only this callback produces visible feedback, through the outer showError
                    // toast. The callback's own showError and showFailure deliberately do nothing.
                    @Override
                    public void showToast(String string) {
                        OnlineRemindRequest.this.showError(string);
                    }

                    @Override
                    public void showError(String string) {

                    }

                    @Override
                    public void showFailure(String string) {

                    }

                    @Override
                    public void onStart(BaseRequest baseRequest) {
                        super.onStart(baseRequest);
                        // Activity is checked before fragment. The cast requires the stored
                        // Activity to be a FragmentActivity, otherwise it throws
                        // ClassCastException.
                        if (activity != null) {
                            LogUtil.debug("loading", "获取用户信息接口==activityLoading");
                            MageLoading.getInstance().show((FragmentActivity) activity, 500L);
                        } else if (fragment != null) {
                            LogUtil.debug("loading", "获取用户信息接口==fragmentLoading");
                            MageLoading.getInstance().show(fragment.getActivity(), 500L);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LogUtil.debug("loading", "获取用户信息接口==dismissLoading");
                        // Runs on finish, whatever the outcome, so a dialog opened in onStart is
                        // closed even after a failure.
                        MageLoading.getInstance().dismiss();
                    }

                    @Override
                    public void onResultCode(int errno, String errdes, JSONObject all, int status) {

                    }

                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject all) {
                        // Uses the framework's retcode argument; any value other than 1 is
                        // silently ignored.
                        if (retcode == 1) {
                            listener.onSetOnlineRemindSuccess();
                        }
                    }
                });
    }

    /**
     * Prefers the fragment over the activity. The host must be a MageFragment or MageActivity
     * respectively, or the cast throws.
     */
    private void showError(String msg) {
        if (fragment != null) {
            ((MageFragment) fragment).showToast(msg, Toast.LENGTH_SHORT);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    /** {@link #addOnlineRemind(Activity, String, String, String)} under the name the chat settings page calls. */
    public void openOnlineRemind(Activity activity, String touid, String platform, String event) {
        addOnlineRemind(activity, touid, platform, event);
    }

    /** {@link #cancelOnlineRemind(Activity, String, String, String)} under the name the chat settings page calls. */
    public void closeOnlineRemind(Activity activity, String touid, String platform, String event) {
        cancelOnlineRemind(activity, touid, platform, event);
    }
}
