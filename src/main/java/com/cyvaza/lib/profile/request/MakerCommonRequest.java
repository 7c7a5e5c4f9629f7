/*
 * Builds and sends the makerCommon request for a target user. One overload binds to the callback
 * itself as an Activity, and others bind to an explicit Fragment or Activity. Each sendRose
 * overload stores uid, platform and the current page id in fields and then calls buildRequest,
 * which reads those fields, so they must be set before it runs. The server message, extra data and
 * warnings go to a ProfileDataView, and a global loading dialog is shown on start and dismissed on
 * finish. Fields set by one call, such as fragment, activity and eventId, stay set for later calls
 * on the same instance.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import syvelio.mage.http.beans.DownloadResult;
import syvelio.mage.log.Logger;
import syvelio.mage.pages.PageManager;
import syvelio.mage.store.loading.MageLoading;
import syvelio.mage.token.TokenManager;

import com.cyvaza.lib.profile.callback.ProfileDataView;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 红娘牵线通用接口
 */
public class MakerCommonRequest {
    // 开关
    public static final boolean enabled = true;

    /**
     * 状态常量
     */
    public static final int STATE_RETRY = 1;

    /* 【目标用户用户ID】 */
    private String uid;
    /* 【平台信息】 */
    private String platform;
    /* 当前页面id */
    private String pageId;

    /* 是否可以充值 */
    private int payType = 0;
    /**
     * Set to 0 or 1 by the boolean constructors; only 1 adds the is_you parameter.
     */
    private int isYou = 0;

    private ProfileDataView callback;

    /**
     * Set only by the Fragment and Activity sendRose overloads; when both are non-null, the
     * loading dialog uses the activity.
     */
    private Fragment fragment;
    private Activity activity;

    /**
     * Null unless a four-argument sendRose set it; it is passed to addParam as it stands.
     */
    private String eventId;


    public MakerCommonRequest(ProfileDataView callback) {
        this.callback = callback;
    }

    /**
     * payType is sent as ispay. RoseRequestHandler passes STATE_RETRY (1) here for its retry after
     * the dialog.
     */
    public MakerCommonRequest(ProfileDataView callback, int payType) {
        this.callback = callback;
        this.payType = payType;
    }

    /**
     * The boolean is stored as 1 for true and 0 for false.
     */
    public MakerCommonRequest(ProfileDataView callback, int payType, boolean isYou) {
        this.callback = callback;
        this.payType = payType;
        this.isYou = isYou ? 1 : 0;
    }

    public MakerCommonRequest(ProfileDataView callback, boolean isYou) {
        this.callback = callback;
        this.isYou = isYou ? 1 : 0;
    }

    /**
     * callback must itself be an Activity or the casts throw; platform is fixed to "cyvaza", and
     * eventId stays null.
     */
    public void sendRose(String uid) {
        this.uid = uid;
        this.platform = "cyvaza";

        //绑定请求
        JYRequest request = RequestFactory.postWithAgent().bindActivity((Activity) callback);

        // The page id comes from PageManager's entry for the fully qualified class name of the
        // callback.
        this.pageId = PageManager.getInstance().findPage(((Activity) callback).getClass().getName()).getPageId();

        buildRequest(request);
    }

    /**
     * Same as sendRose(String) but the caller chooses the platform; eventId keeps whatever an
     * earlier call on this instance left, which is null on a fresh instance.
     */
    public void sendRose(String uid, String platform) {
        this.uid = uid;
        this.platform = platform;

        //绑定请求
        JYRequest request = RequestFactory.postWithAgent().bindActivity((Activity) callback);

        this.pageId = PageManager.getInstance().findPage(((Activity) callback).getClass().getName()).getPageId();

        buildRequest(request);
    }

    /**
     * Records the Fragment so that onRequestStart shows the loading dialog in the Fragment's host
     * Activity.
     */
    public void sendRose(Fragment fragment, String uid, String platform, String eventId) {
        this.uid = uid;
        this.platform = platform;

        //绑定请求
        JYRequest request = RequestFactory.postWithAgent().bindFragment(fragment);

        this.pageId = PageManager.getInstance().findPage(fragment.getClass().getName()).getPageId();

        this.fragment = fragment;
        this.eventId = eventId;

        buildRequest(request);
    }

    /**
     * Records the Activity for the loading dialog; the FragmentActivity cast in onRequestStart
     * requires the Activity to be one.
     */
    public void sendRose(Activity activity, String uid, String platform, String eventId) {
        this.uid = uid;
        this.platform = platform;

        //绑定请求
        JYRequest request = RequestFactory.postWithAgent().bindActivity(activity);

        this.pageId = PageManager.getInstance().findPage(activity.getClass().getName()).getPageId();

        this.activity = activity;
        this.eventId = eventId;

        buildRequest(request);
    }

    private void buildRequest(JYRequest request) {

        // is_you is added before the common parameters and left out entirely when isYou is 0.
        if (isYou == 1) {
            request.addParam("is_you", String.valueOf(isYou));
        }

        // The token comes from the TokenManager store named mage_token_store rather than from
        // LoginCache, and eventType is fixed at 3.
        request.setDebugTag("发送红娘牵线接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Level/makerCommon?")
                .addParam("touid", uid)
                .addParam("pageid", pageId)
                .addParam("platform", platform)
                .addParam("ispay", String.valueOf(payType))
                .addParam("eventId", eventId)
                .addParam("eventType", "3")
                .addParam("token", TokenManager.getInstance().getStore("mage_token_store").getToken().getValue())
                .send(new ResponseCallback() {

                    @Override
                    public void onRequestStart(DownloadResult downloadResult) {
                        super.onRequestStart(downloadResult);

                        // The activity field is checked first, so it wins when both are set. With
                        // neither set no dialog is shown, but onRequestFinish still calls
                        // dismissLoading.
                        if (activity != null) {
                            Logger.log("loading", "获取用户信息接口==activityLoading");
                            MageLoading.getInstance().showLoading((FragmentActivity) activity, 500L);
                        } else if (fragment != null) {
                            Logger.log("loading", "获取用户信息接口==fragmentLoading");
                            MageLoading.getInstance().showLoading(fragment.getActivity(), 500L);
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        Logger.log("loading", "获取用户信息接口==dismissLoading");
                        MageLoading.getInstance().dismissLoading();
                    }

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject response) {
                        // Forwarded for every result delivered here; resultCode is not checked.
                        callback.showText(resultMsg);
                    }

                    @Override
                    public void onExtraData(JSONObject data, JSONObject response) {
                        super.onExtraData(data, response);

                        // RoseRequestHandler opens its confirmation dialog when this extra data
                        // arrives.
                        callback.showJson(data);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int rank) {
                        //提示警告
                        if (callback != null) {
                            // Only this handler checks callback for null; the other handlers
                            // dereference it directly.
                            callback.showWarning(resultMsg);
                        }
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
