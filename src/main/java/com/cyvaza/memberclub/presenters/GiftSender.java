package com.cyvaza.memberclub.presenters;

import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.memberclub.interfaces.SendGiftGroupListener;

import org.json.JSONObject;

/**
 * 会员送礼（Api/MemberClub/sendGift：uids，逗号分隔）：一位用户或整个列表各送一份会员礼物；
 * 礼物不够时后台给出去买礼物的链接（go、link）。
 */
public class GiftSender {

    private final SendGiftGroupListener listener;

    public GiftSender(SendGiftGroupListener listener) {
        this.listener = listener;
    }

    /** One gift to each of the comma-separated users. */
    public void sendGiftGroup(Context context, String uids) {
        TokenPost.post(context, "会员群发礼物", ApiUrls.NAPI_HOST + "Api/MemberClub/sendGift", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                listener.OnSendGiftGroupSuccess(msg);
            }

            @Override
            public void onRefused(int err, String msg, JSONObject body) {
                if (body != null && body.has("go")) {
                    listener.OnSendGiftGroupGoLink(body.optString("go"), body);
                } else {
                    listener.OnSendGiftGroupFail(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                listener.OnSendGiftGroupFail(msg);
            }
        }, "uids", uids);
    }

    /** One gift to one user. */
    public void send(Context context, String uid) {
        sendGiftGroup(context, uid);
    }
}
