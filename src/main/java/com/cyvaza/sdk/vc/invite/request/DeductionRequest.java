/*
 * Sends the video-date deduction POST and turns the server's answer into callbacks on the
 * DeductionView given at construction. requestDeduction fills the parameters from VideoChatConfig
 * and the caller's arguments, then sends them with an anonymous BaseResponseHandler. That handler
 * shows the page's loading indicator while the request runs, reports success to the view or opens
 * a jump page, and toasts errors. Only a failure with code -1 reaches onDeductionFailed.
 */
package com.cyvaza.sdk.vc.invite.request;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.framework.base.FCBaseActivity;
import com.cyvaza.sdk.vc.framework.http.HttpClient;
import com.cyvaza.sdk.vc.framework.http.PostRequestBuilder;
import com.cyvaza.sdk.vc.framework.response.BaseResponseHandler;
import com.cyvaza.sdk.vc.invite.view.DeductionView;

import org.json.JSONObject;

/**
 * 邀约扣减请求
 */
public class DeductionRequest {

    //邀约视图
    private DeductionView inviteView;

    /**
     * Keeps the view that receives onDeductionSuccess and onDeductionFailed from the requests this
     * instance sends.
     */
    public DeductionRequest(DeductionView inviteView) {
        this.inviteView = inviteView;
    }


    /**
     * 发起扣费
     *
     * @param activity  页面
     * @param type      类型
     * @param invitedId 对方ID
     */
    public void requestDeduction(FCBaseActivity activity, int type, String invitedId, String callBackArg) {

        // The handler below reads the page back through getRequest().getActivity() and skips all
        // UI work when that is null.
        PostRequestBuilder deductionBuilder = HttpClient.post()
                .url("https://api.service.example/vdate/deduction")
                .bind(activity)
                .desc("使用邮票，金豆支付");

        // userID is the client uid with a platform prefix: "100" on the primary platform and "101"
        // on the secondary, so uid 42 becomes "10042" or "10142". On neither platform an empty
        // string is sent.
        deductionBuilder.addParam("userID", VideoChatConfig.getInstance().isPrimaryPlatform() ? "100" + VideoChatConfig.getInstance().getClientUid() :
                VideoChatConfig.getInstance().isSecondaryPlatform() ? "101" + VideoChatConfig.getInstance().getClientUid() : "");
        deductionBuilder.addParam("invitedID", invitedId);
        deductionBuilder.addParam("type", type + "");
        // String concatenation turns a null callBackArg into the text "null" instead of leaving
        // the parameter out.
        deductionBuilder.addParam("eventId", callBackArg + "");//回调ID
        deductionBuilder.prepare().send(new BaseResponseHandler() {

            /** The answer's success, under the request's name that onSuccess below takes. */
            @Override
            public void onSuccess(syvelio.mage.http.request.DownloadResult result, String message, JSONObject content) {
                // Results of any other DownloadResult class are dropped, so neither the view nor
                // the page hears about them.
                if (result instanceof DownloadResult) {
                    onSuccess((DownloadResult) result, message, content);
                }
            }

            /** An invalid session's answer (-10001), shown as the failure it is. */
            @Override
            public void onSessionInvalid(String errorMsg) {
                // Goes through onFailure, so the user sees a toast. Because -10001 and -10000 are
                // not -1, onDeductionFailed is not called for session or access errors.
                onFailure(-10001, errorMsg);
            }

            /** A denied access's answer (-10000), shown as the failure it is. */
            @Override
            public void onAccessDenied(String errorMsg) {
                onFailure(-10000, errorMsg);
            }

            // Shows the page's loading indicator for the life of the request; onRequestFinish
            // below hides it again.
            @Override
            public void onRequestStart(DownloadResult result) {
                super.onRequestStart(result);
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).showLoading();
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).hideLoading();
                }
            }

            @Override
            public void onSuccess(DownloadResult result, String message, JSONObject content) {
                int code = JsonUtil.getInt("code", content);

                // Without a jump key the deduction counts as done. With one, the view gets no
                // success callback and the jump object is opened instead. A jump value that
                // JsonUtil.isNotEmpty rejects leads to nothing at all.
                if (!content.has("jump")) {
                    DeductionRequest.this.inviteView.onDeductionSuccess();
                } else {
                    if (JsonUtil.isNotEmpty(content.optString("jump"))) {
                        JSONObject dataJsonObject = JsonUtil.getJSONObject(content, "jump");
                        if (getRequest().getActivity() != null) {
                            // The cast means the bound page must also be an ABActivity for the
                            // jump to open.
                            VideoChatConfig.getInstance().getBehavior().openFromActivity((ABActivity) getRequest().getActivity(), dataJsonObject);
                        }
                    }
                }
            }

            // Network and parse errors only toast the message; the view gets no callback.
            @Override
            public void onNetworkError(String message) {
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).showToast(message, 0);
                }
            }

            @Override
            public void onParseError(String message) {
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).showToast(message, 0);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).showToast(message, 0);
                }
                // Only -1 marks a refused deduction for the view; every other code stops at the
                // toast.
                if (code == -1) {
                    DeductionRequest.this.inviteView.onDeductionFailed();
                }
            }
        });
    }
}
