/*
 * Asks the server, through the Api/Dynamic/inform endpoint, to notify another user that the
 * current user wants them to post a moment. sendInform posts the token, the session key as sender
 * and the given receiver uid. It shows a loading indicator when the request starts and dismisses
 * it in onFinish. Data replies, result-code replies and framework toasts all end as toasts on the
 * host fragment, while error and failure messages are kept silent.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import syvelio.app.base.fragments.ABFragment;
import syvelio.mage.net.response.DownloadResult;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 功能描述：通知用户给他发起了一个缘分圈的Presenter，调用接口
 */

public class InformPresenter {

    private ABFragment fragment;

    public InformPresenter(ABFragment host) {
        fragment = host;
    }

    /**
     * 发送一个通知
     *
     * @param receiveUid 接收者的uid
     */
    public void sendInform(String receiveUid) {

        // No initParams call and no User-Agent header are used here, and the sender field is the
        // session key rather than the current user's uid.
        RequestFactory.postWithAgent()
                .setRequestDesc("通知用户发送缘分圈")
                .bindFragment(fragment)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/inform?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("senduid", LoginCache.getSessionKey())
                .addParam("receiveuid", receiveUid)
                .withCallbackLogged(new ResponseCallback() {
                    // Loading shown here is removed by the dismissLoading call in onFinish, so the
                    // two overrides must stay paired.
                    @Override
                    public void onStart(DownloadResult result) {
                        super.onStart(result);
                        fragment.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        fragment.dismissLoading();
                    }

                    @Override
                    public void onResultData(int iErrorCode, String sErrorMsg, JSONObject data, JSONObject jResultJo) {
                        // The data reply carries nothing the app reads; only its message is shown.
                        fragment.showToast(sErrorMsg, 0);
                    }

                    @Override
                    public void onResultCode(int iResultCode, String sResultMessage, JSONObject data, int iErrorCode) {
                        fragment.showToast(sResultMessage, 0);
                    }

                    @Override
                    public void showToast(String sToastMsg) {
                        // Framework toast messages are shown, unlike error and failure messages,
                        // which the two overrides below swallow.
                        fragment.showToast(sToastMsg, 0);
                    }

                    @Override
                    public void showError(String sErrorMsg) {
                        // 不弹出提示
                    }

                    @Override
                    public void showFailure(String sFailureMsg) {
                        // 不弹出提示
                    }

                });
    }
}
