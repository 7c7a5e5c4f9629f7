package com.cyvaza.sdk.flash.chat.presenter.gift;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.sdk.flash.widget.FlashToast;

import org.json.JSONObject;

import syvelio.mage.network.result.DownloadResult;

/**
 * The gift panel's requests: the gift list (Api/Gift/listPlat), the backpack (Api/Gift/listOwnGift),
 * a gift bought and sent with coins (Api/Gift/buyGift) and one sent from the backpack
 * (Api/Gift/singleSendGift); a refusal is shown as the server words it.
 */
public final class GiftRequests {

    /** The answer's data. */
    public interface Answer {
        void onData(JSONObject data);
    }

    private GiftRequests() {
    }

    public static void post(final Activity activity, String path, String[] params, final Answer answer) {
        JYRequest request = RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("闪聊礼物")
                .setUrl(ApiUrls.NAPI_HOST + path + "?")
                .addParam("token", LoginCache.getTokenValue());
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                answer.onData(data == null ? new JSONObject() : data);
            }

            @Override
            public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                if (msg != null && !msg.isEmpty()) {
                    FlashToast.show(activity, msg);
                }
            }

            @Override
            public void onFailure(DownloadResult result) {
            }
        });
    }
}
