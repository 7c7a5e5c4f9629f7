/*
 * Gives the gift selected in GiftSendState to the recipient stored there, through the same
 * singleSendGift endpoint GiftSender uses. It also sends the backpack id bid and the tracking
 * fields that GiftListLoader parsed into the gift. The host passed to the constructor owns the
 * request and shows, hides and toasts through the UI helpers. The data and result-code callbacks
 * are empty, so visible text comes only from the toast, error and failure paths.
 */
package com.cyvaza.lib.giftmall.layer.request;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.lib.giftmall.layer.state.GiftSendState;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

import syvelio.mage.net.beans.DownloadResult;

/**
 * 赠送已选中的礼物
 */
public class SelectedGiftSender {

    private ABActivity activity;

    private ABFragment fragment;

    private JYRequest request;

    /**
     * The request is created once per instance and reused by every send() call on it.
     */
    public SelectedGiftSender(ABActivity activity) {
        this.activity = activity;
        request = RequestFactory.getPostRequestWithAgent().getRequest(activity);
    }

    public SelectedGiftSender(ABFragment fragment) {
        this.fragment = fragment;
        request = RequestFactory.getPostRequestWithAgent().getRequest(fragment);
    }

    /**
     * Precondition: GiftSendState must already hold the recipient uid and a non-null gift, because
     * sendRequest reads them without checks.
     */
    public void send() {
        sendRequest();
    }

    private void sendRequest() {
        // Values are read from GiftSendState when this runs, not at construction, so changing the
        // selection before send() changes what is sent. pid is the system gift id, bid the
        // backpack entry, and orderSource goes out as eventId.
        request
                .setTag("用户背包有礼物时赠送礼物")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Gift/singleSendGift?")
                .addParam("touid", GiftSendState.getInstance().getToUid())
                .addParam("pid", GiftSendState.getInstance().getGift().pid)
                .addParam("bid", GiftSendState.getInstance().getGift().bid)
                .addParam("eventId", GiftSendState.getInstance().getGift().orderSource)
                .addParam("page_id", GiftSendState.getInstance().getGift().pageId)
                .addParam("pre_page_id", GiftSendState.getInstance().getGift().prePageId)
                .addParam("ent_page_id", GiftSendState.getInstance().getGift().entPageId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onDownloadResult(DownloadResult downloadResult) {
                        super.onDownloadResult(downloadResult);

                        // Paired with the two-argument overload below, which hides the spinner.
                        // Each super call runs first to keep the base callback behaviour.
                        showLoading();
                    }

                    @Override
                    public void onDownloadResult(DownloadResult downloadResult, String message) {
                        super.onDownloadResult(downloadResult, message);

                        hideLoading();
                    }

                    // Empty: a successful send shows no message from this class; the spinner is
                    // cleared by the download callback.
                    @Override
                    public void onResultData(int resultCode, String message, JSONObject data, JSONObject timing) {

                    }

                    @Override
                    public void onResultCode(int resultCode, String message, JSONObject data, int bizCode) {

                    }

                    @Override
                    public void showToast(String msg) {
                        showMessage(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        showMessage(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        showMessage(msg);
                    }
                });
    }

    /**
     * The activity takes precedence; with no host set, the message is silently dropped.
     */
    private void showMessage(String msg) {
        if (activity != null) {
            activity.showToast(msg, 0);
        } else if (fragment != null) {
            fragment.showToast(msg, 0);
        }
    }

    private void showLoading() {
        if (activity != null) {
            activity.showLoading();
        } else if (fragment != null) {
            fragment.showLoading();
        }
    }

    private void hideLoading() {
        if (activity != null) {
            activity.hideLoading();
        } else if (fragment != null) {
            fragment.hideLoading();
        }
    }
}
