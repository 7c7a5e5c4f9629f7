package com.cyvaza.framework.requests.prop;

import android.content.Context;

import com.cyvaza.framework.callback.PropInfoCallback;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/**
 * 道具信息（Api/MemberClub/giftInfo：type、uid、isBuy）：用户还能送出的该类礼物数（count）。
 * type "2"：会员俱乐部的礼物。
 */
public class PropInfoPresenter {

    private final PropInfoCallback callback;

    public PropInfoPresenter(PropInfoCallback callback) {
        this.callback = callback;
    }

    public void requestPropInfo(Context context, long uid, boolean isBuy, String type) {
        TokenPost.post(context, "道具信息", ApiUrls.NAPI_HOST + "Api/MemberClub/giftInfo", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                int count = data.optInt("count");
                if (count > 0) {
                    callback.onCanSendChanged(count);
                } else {
                    callback.onPurchaseRequired();
                }
            }

            @Override
            public void onFail(String msg) {
            }
        }, "type", type, "uid", String.valueOf(uid), "isBuy", isBuy ? "1" : "0");
    }
}
