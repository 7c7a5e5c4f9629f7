/*
 * Sends follow and unfollow requests for a target user and passes the outcome to a
 * ProfileErrorView or to an on-screen message. Each public entry point records its host Activity
 * or Fragment, builds a new request for the add or cancel endpoint, and stores it in the shared
 * request field. It then calls sendAttentionRequest, which adds the common touid, platform and
 * token parameters and attaches the response callback. When the server asks for a toast,
 * showMessage reads the stored host later, from inside that callback.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.net.result.DownloadResult;

import com.cyvaza.lib.profile.callback.ProfileErrorView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 描述：关注、取消关注请求模块
 */
public class AttentionPresenter {

    /**
     * Receives the server's info text from each data result.
     */
    private ProfileErrorView callback;

    /**
     * Hosts remembered for showMessage. Each overload sets only its own field and neither field is
     * ever cleared, so after any Fragment call the fragment keeps priority over an Activity passed
     * later.
     */
    private Activity activity;
    private Fragment fragment;

    /**
     * Request under construction, replaced by every public call; sendAttentionRequest reads it, so
     * it must be assigned before that call.
     */
    private JYRequest request;

    public AttentionPresenter(ProfileErrorView callback) {
        this.callback = callback;
    }

    /**
     * 关注
     *
     * @param irregularTouid 被关注方id
     * @param profileType    来源标签
     */
    public void addAttention(Activity context, final String irregularTouid, final String profileType) {
        // Must be a MageActivity, because showMessage casts it when a toast is requested.
        this.activity = context;

        // The URL ends in "?" because the touid, platform and token parameters are appended
        // afterwards in sendAttentionRequest.
        request = RequestFactory
                .getWithAgent()
                .createWithAgent(context)
                .setDebugTag("关注接口请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addAttention?");

        sendAttentionRequest(irregularTouid, profileType);
    }

    /**
     * 关注
     *
     * @param irregularTouid 被关注方id
     * @param profileType    来源标签
     */
    public void addAttention(Fragment context, final String irregularTouid, final String profileType) {
        // Must be a MageFragment, for the same cast in showMessage.
        this.fragment = context;

        request = RequestFactory
                .getWithAgent()
                .createWithAgent(context)
                .setDebugTag("关注接口请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addAttention?");

        sendAttentionRequest(irregularTouid, profileType);
    }

    /**
     * 取消关注
     *
     * @param irregularTouid 被关注方id
     * @param profileType    来源标签
     */
    public void cancelAttention(Activity context, final String irregularTouid, final String profileType) {
        this.activity = context;

        // Same chain as addAttention except for the debug tag and the cancelAttention path, so
        // follow and unfollow share one response handling.
        request = RequestFactory
                .getWithAgent()
                .createWithAgent(context)
                .setDebugTag("取消关注接口请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/cancelAttention?");

        sendAttentionRequest(irregularTouid, profileType);
    }

    /**
     * 取消关注
     *
     * @param irregularTouid 被关注方id
     * @param profileType    来源标签
     */
    public void cancelAttention(Fragment context, final String irregularTouid, final String profileType) {
        this.fragment = context;

        request = RequestFactory
                .getWithAgent()
                .createWithAgent(context)
                .setDebugTag("取消关注接口请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/cancelAttention?");

        sendAttentionRequest(irregularTouid, profileType);
    }


    /**
     * Adds the parameters common to follow and unfollow, reads the token from LoginCache at send
     * time, and fires the request the caller built.
     */
    private void sendAttentionRequest(String irregularTouid, String profileType) {
        request.addParam("touid", irregularTouid)
                .addParam("platform", profileType)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultCode(int code, String info, JSONObject datai, int process) {

                    }

                    @Override
                    public void onResultData(int code, String info, JSONObject data, JSONObject jsonObject) {
                        // Every data result, whatever its code, hands the server's info text to
                        // the view's onError, so the view decides how to present it.
                        callback.onError(info);
                    }

                    @Override
                    public void showToast(String msg) {
                        // Server-requested messages go to whichever host showMessage finds.
                        showMessage(msg);
                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String reason) {

                    }

                    @Override
                    public void onDownloadResult(DownloadResult result) {
                        super.onDownloadResult(result);
                    }

                    @Override
                    public void onRequestFinished() {
                        super.onRequestFinished();
                    }

                });
    }

    /**
     * The fragment is checked before the activity; if neither was ever set, the message is
     * dropped.
     */
    private void showMessage(String msg) {
        if (fragment != null) {
            ((MageFragment) fragment).showMessage(msg, 0);
        } else if (activity != null) {
            ((MageActivity) activity).showMessage(msg, 0);
        }
    }
}
