/*
 * Sends a gift from the user's backpack with singleSendGift, using a recipient, gift id, count and
 * source passed in by the caller rather than read from shared state. Each send overload stores its
 * host, builds a new request bound to it, and calls sendRequest. Every callback outcome, success
 * included, shows the returned message as a toast on the stored host.
 */
package com.cyvaza.lib.giftmall.layer.request;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 发送礼物的请求
 */
public class GiftSender {

    private ABActivity activity;

    private ABFragment fragment;

    private JYRequest request;

    /**
     * Host fields persist across calls on the same instance. If an activity call comes before a
     * fragment call, activity stays set, and showMessage still toasts through it.
     */
    public void send(ABActivity activity, String touid, String giftId, String giftNum, String source) {
        this.activity = activity;
        request = RequestFactory.getPostRequestWithAgent().getRequest(activity);
        sendRequest(touid, giftId, giftNum, source);
    }

    public void send(ABFragment fragment, String touid, String giftId, String giftNum, String source) {
        this.fragment = fragment;
        request = RequestFactory.getPostRequestWithAgent().getRequest(fragment);
        sendRequest(touid, giftId, giftNum, source);
    }

    /**
     * giftNum is sent as cid and source as otherParams. The login token is read from LoginCache
     * when the request is built.
     */
    private void sendRequest(String touid, String giftId, String giftNum, String source) {

        request
                .setTag("用户背包有礼物时赠送礼物")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Gift/singleSendGift?")
                .addParam("touid", touid)
                .addParam("pid", giftId)
                .addParam("cid", giftNum)
                .addParam("otherParams", source)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject timing) {
                        showMessage(msg);
                    }

                    // Unlike the purchase classes, a result-code outcome also surfaces the server
                    // message.
                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int httpCode) {
                        showMessage(msg);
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

    private void showMessage(String msg) {
        if (activity != null) {
            activity.showToast(msg, 0);
        } else if (fragment != null) {
            fragment.showToast(msg, 0);
        }
    }
}
