/*
 * Posts the jump request for a tapped profile link to userInfoLink, with the link's type code, the
 * target uid and the origin page id. The Fragment and Activity overloads each store their host and
 * bind a fresh request, then call sendLinkRequest. That method adds the optional event parameters
 * and the shared ones, then sends. While the request runs, a delayed loading indicator is shown on
 * the host's activity. An onError message becomes a toast, and every other outcome is ignored.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.network.request.DownloadResult;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.store.loading.MageLoading;

import com.cyvaza.lib.profile.callback.ProfileSaveView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 链接用户资料接口
 */
public class UserLinkRequester {

    /**
     * Link type codes; linkType is sent as its decimal text, so typeThree goes out as "3".
     */
    public static final int typeOne = 1;

    public static final int typeTwo = 2;

    public static final int typeThree = 3;

    public static final int typeFour = 4;

    public static final int typeFive = 5;

    private JYRequest request;

    private Activity activity;
    /**
     * The Activity overload clears fragment, but the Fragment overload leaves any earlier activity
     * in place. onRequestStart checks activity first while showToast checks fragment first, so
     * after an Activity call and then a Fragment call, the loading shows on the old activity and
     * toasts go to the fragment.
     */
    private Fragment fragment;
    private ProfileSaveView listener;

    /**
     * Only the Fragment overload sets this; the Activity overload clears it, so a later Activity
     * call on the same instance sends no eventId.
     */
    private String eventId;

    public UserLinkRequester(ProfileSaveView activity) {
        this.listener = activity;
    }

    /**
     * 调用接询
     */
    public void linkUserInfo(Fragment fragment, String toUid, int linkType, String originPageId, String eventId) {

        this.fragment = fragment;
        request = RequestFactory.postWithAgent().bind(fragment);
        this.eventId = eventId;

        sendLinkRequest(toUid, linkType, originPageId);
    }

    /**
     * 调用接询
     */
    public void linkUserInfo(Activity activity, String toUid, int linkType, String originPageId) {

        this.activity = activity;
        // Clearing fragment makes both the loading indicator and showToast use this activity.
        this.fragment = null;
        this.eventId = null;
        request = RequestFactory.postWithAgent().bind(activity);

        sendLinkRequest(toUid, linkType, originPageId);
    }

    /**
     * 发送请求
     */
    private void sendLinkRequest(String toUid, int linkType, String originPageId) {

        // eventType is the fixed value 3 and is sent only alongside a non-empty eventId.
        if (!StringUtil2.isEmpty(eventId)) {
            request.addParam("eventType", "3").addParam("eventId", eventId);
        }

        request.setRequestDesc("点击魅力值、靠谱值、礼物数、最近登录时间跳转");

        request.setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/" + "userInfoLink?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", toUid) // 对方uid
                .addParam("type", String.valueOf(linkType)) // 跳转类型
                .addParam("page_id", originPageId) // 来源页面id
                .send(new ResponseCallback() {

                    @Override
                    public void onRequestStart(DownloadResult result) {
                        super.onRequestStart(result);
                        if (activity != null) {
                            Logger.log("loading", "获取用户信息接口" + "==activityLoading");
                            // The activity must be a FragmentActivity for this cast; the indicator
                            // call gets a delay argument of 500.
                            MageLoading.getInstance().showDelayed((FragmentActivity) activity, 500);
                        } else if (fragment != null) {
                            Logger.log("loading", "获取用户信息接口" + "==fragmentLoading");
                            MageLoading.getInstance().showDelayed(fragment.getActivity(), 500);
                        }
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        Logger.log("loading", "获取用户信息接口" + "==dismissLoading");
                        // Dismissed on the shared MageLoading instance, whichever host showed it.
                        MageLoading.getInstance().dismiss();
                    }

                    @Override
                    public void onFailure(int result_code, String result_msg, JSONObject json, int error_from) {
                    }

                    @Override
                    public void onSuccess(int result_code, String result_msg, JSONObject json, JSONObject result_data) {

                    }

                    @Override
                    public void onDataError(String str) {

                    }

                    @Override
                    public void onStatusError(String str) {

                    }

                    @Override
                    public void onError(String str) {
                        showToast(str);
                    }

                });
    }

    private void showToast(String str) {
        // Hosts must be a MageFragment or MageActivity or the cast throws; with neither stored,
        // the message is dropped.
        if (fragment != null) {
            ((MageFragment) fragment).showToast(str, 0);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(str, 0);
        }
    }

    /** {@link #linkUserInfo(Fragment, String, int, String, String)}, under the name the profile page calls. */
    public void request(Fragment fragment, String toUid, int linkType, String originPageId, String eventId) {
        linkUserInfo(fragment, toUid, linkType, originPageId, eventId);
    }
}
