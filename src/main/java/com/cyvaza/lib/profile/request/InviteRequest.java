/*
 * Sends an invite push request for a user and hands the like and attention flags from the reply to
 * an InviteView. Each sendInvite overload stores its host activity or fragment, builds a request
 * bound to that host with page-tracking parameters, then calls postInvite. postInvite adds the
 * invite fields and attaches the response callback. The callback uses the stored host to show and
 * dismiss a loading dialog and, through showError, to show server toasts. postInvite uses the
 * request field that a sendInvite overload creates, so every send has to start there.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.debug.Logger;
import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.json.JsonUtil;
import syvelio.mage.store.loading.MageLoading;

import com.cyvaza.lib.profile.callback.InviteView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

public class InviteRequest {

    // type 接口参数
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;

    /**
     * Set once in the constructor; it receives onInviteSuccess after each reply that carries data.
     */
    private InviteView listener;

    /**
     * Created again by each sendInvite call and completed in postInvite, so a new call replaces
     * the builder of the previous one.
     */
    private JYRequest request;

    /**
     * Host references that the overloads assign and never clear. onDownloadStart checks activity
     * first but showError checks fragment first, so if both have been set, the loading dialog and
     * the toast go to different hosts.
     */
    private Activity activity;
    private Fragment fragment;

    public InviteRequest(InviteView host) {
        this.listener = host;
    }

    /**
     * The activity must implement PageSpmSource, or the cast throws ClassCastException before
     * anything is sent. This overload sends an empty eventId.
     */
    public void sendInvite(ABActivity activity, String touid, int type, String fromPage) {
        this.activity = activity;
        // ent_page_id is read from the shared PageTracker under the "chat" key, whichever page
        // makes the call.
        request = RequestFactory.getWithAgent()
                .bind(activity)
                .addParam("page_id", ((PageSpmSource) activity).getPageId())
                .addParam("pre_page_id", activity.getPrePageId())
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getEntPageId("chat"));
        postInvite(touid, type, fromPage, "");
    }

    /**
     * Fragment version of the call above. The fragment must also implement PageSpmSource, and the
     * eventId is again empty.
     */
    public void sendInvite(ABFragment fragment, String touid, int type, String fromPage) {
        this.fragment = fragment;
        request = RequestFactory.getWithAgent()
                .bind(fragment)
                .addParam("page_id", ((PageSpmSource) fragment).getPageId())
                .addParam("pre_page_id", fragment.getPrePageId())
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getEntPageId("chat"));
        postInvite(touid, type, fromPage, "");
    }

    /**
     * Same as the fragment overload above, but it forwards thirdId, which postInvite sends as
     * eventId.
     */
    public void sendInvite(ABFragment fragment, String touid, int type, String fromPage, String thirdId) {
        this.fragment = fragment;
        request = RequestFactory.getWithAgent()
                .bind(fragment)
                .addParam("page_id", ((PageSpmSource) fragment).getPageId())
                .addParam("pre_page_id", fragment.getPrePageId())
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getEntPageId("chat"));
        postInvite(touid, type, fromPage, thirdId);
    }

    /**
     * 邀请上传 发送push请求
     */
    private void postInvite(String touid, int type, String fromPage, String thirdId) {

        // type goes out as its decimal string, so TYPE_THREE is sent as "3". fromPage is sent as
        // platform. The token is read from LoginCache when the request is built, not when the
        // object is created.
        request.setRequestDesc("邀请上传发送push请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Message/inviteAll?")
                .addParam("touid", touid)
                .addParam("type", String.valueOf(type))
                .addParam("platform", fromPage)
                .addParam("eventId", thirdId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void showToast(String message) {
                        // Server toast text goes to the host's toast through the outer showError,
                        // not to this callback's own empty showError.
                        InviteRequest.this.showError(message);
                    }

                    @Override
                    public void onDownloadStart(DownloadResult result) {
                        super.onDownloadStart(result);
                        // The activity is cast to FragmentActivity for MageLoading, so an activity
                        // host must be one. A fragment host uses the activity it is attached to.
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
                        // Dismisses without checking a host, so it runs even when no dialog was
                        // shown.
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
                        boolean isLike = JsonUtil.getBoolean("is_like", body);
                        boolean isAttention = JsonUtil.getBoolean("is_attention", body);
                        // Only a reply with data reaches the listener. Error, failure and bare
                        // result-code callbacks do nothing, so the view is not told of those
                        // outcomes.
                        listener.onInviteSuccess(isLike, isAttention);
                    }
                });
    }


    /**
     * The fragment takes priority over the activity. The host must be a MageFragment or
     * MageActivity for the cast to succeed, and nothing is shown if neither is set.
     */
    private void showError(String message) {
        if (fragment != null) {
            ((MageFragment) fragment).showToast(message, Toast.LENGTH_SHORT);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Forwards to the host's resumeHost, checking the fragment first, like showError does.
     */
    private void resumeHost() {
        if (fragment != null) {
            ((ABFragment) fragment).resumeHost();
        } else if (activity != null) {
            ((ABActivity) activity).resumeHost();
        }
    }


    /**
     * Forwards to the host's pauseHost, with the same order of checks as resumeHost.
     */
    private void pauseHost() {
        if (fragment != null) {
            ((ABFragment) fragment).pauseHost();
        } else if (activity != null) {
            ((ABActivity) activity).pauseHost();
        }
    }
}
