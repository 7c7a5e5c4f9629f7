/*
 * Posts purchases to the buyGift endpoint in two forms: buyGift buys a gift by id with an empty
 * recipient, and buyAndSend buys the gift held in GiftBuyState for the recipient stored there. The
 * activity or fragment given to a constructor owns the single JYRequest and receives toasts and
 * loading indicators. showMessage, showLoading and hideLoading try the activity first and then the
 * fragment. Both request methods use the request built in the constructor, and buyAndSend depends
 * on GiftBuyState already holding a gift.
 */
package com.cyvaza.lib.giftmall.layer.request;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.lib.giftmall.layer.state.GiftBuyState;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

import syvelio.mage.net.beans.DownloadResult;

/**
 * 购买礼物并赠送
 */
public class GiftPurchaser {

    /**
     * Only one of activity and fragment is set, depending on the constructor used; the other stays
     * null and the UI helpers skip it.
     */
    private ABActivity activity;

    private ABFragment fragment;

    private JYRequest request;

    public GiftPurchaser(ABActivity activity) {
        this.activity = activity;
        // Built once per instance; buyGift and buyAndSend both chain their parameters onto this
        // same request object.
        request = RequestFactory.getPostRequestWithAgent().getRequest(activity);
    }

    public GiftPurchaser(ABFragment fragment) {
        this.fragment = fragment;
        request = RequestFactory.getPostRequestWithAgent().getRequest(fragment);
    }

    /**
     * 购买礼物的请求
     *
     * @param giftId    要购买的礼物Id
     * @param source    购买来源
     */
    public void buyGift(String giftId, String source) {
        // source goes out as eventId. On a data result the server's message is shown as a toast;
        // result-code outcomes show nothing from this callback.
        request
                .setTag("购买礼物")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Gift/buyGift?")
                .addParam("touid", "")////购买不赠送传空。
                .addParam("pid", giftId)
                .addParam("eventId", source)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onDownloadResult(DownloadResult downloadResult) {
                        super.onDownloadResult(downloadResult);

                        // The single-argument onDownloadResult shows the spinner and the
                        // two-argument one hides it. super is called first in both, so
                        // ResponseCallback's own handling still runs.
                        showLoading();
                    }

                    @Override
                    public void onDownloadResult(DownloadResult downloadResult, String message) {
                        super.onDownloadResult(downloadResult, message);

                        hideLoading();
                    }

                    @Override
                    public void onResultData(int resultCode, String message, JSONObject data, JSONObject timing) {
                        showMessage(message);
                    }

                    // Intentionally empty: a non-success result code produces no toast here, only
                    // the loading hide from the download callback.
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
     * 礼物购买即送接口
     */
    /** buyAndSend, under the name the gift rows call. */
    public void purchase() {
        buyAndSend();
    }

    /**
     * Reads GiftBuyState at call time: toUid becomes touid, and the selected gift supplies pid,
     * orderSource (sent as eventId), the three page ids and buyGiftExtend. getGift() must be
     * non-null before this runs, because its fields are dereferenced directly.
     */
    public void buyAndSend() {
        request
                .setTag("礼物买即送")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Gift/buyGift?")
                .addParam("touid", GiftBuyState.getInstance().getToUid())
                .addParam("pid", GiftBuyState.getInstance().getGift().pid)
                .addParam("eventId", GiftBuyState.getInstance().getGift().orderSource)
                .addParam("page_id", GiftBuyState.getInstance().getGift().pageId)
                .addParam("pre_page_id", GiftBuyState.getInstance().getGift().prePageId)
                .addParam("ent_page_id", GiftBuyState.getInstance().getGift().entPageId)
                .addParam("buygift_extend", GiftBuyState.getInstance().getGift().buyGiftExtend)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onDownloadResult(DownloadResult downloadResult) {
                        super.onDownloadResult(downloadResult);

                        showLoading();
                    }

                    @Override
                    public void onDownloadResult(DownloadResult downloadResult, String message) {
                        super.onDownloadResult(downloadResult, message);

                        hideLoading();
                    }

                    @Override
                    public void onResultData(int resultCode, String message, JSONObject data, JSONObject timing) {
                        showMessage(message);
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
     * When both hosts are set, the activity wins; when neither is set, the message is dropped. The
     * second argument passed to showToast is 0.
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
