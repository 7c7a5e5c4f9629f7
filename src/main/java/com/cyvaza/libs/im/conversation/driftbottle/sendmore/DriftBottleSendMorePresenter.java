package com.cyvaza.libs.im.conversation.driftbottle.sendmore;

import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.im.conversation.listener.MessageSendCallback;

import org.json.JSONObject;

/**
 * 漂流瓶空白页的“点我点我”：向服务端扔出一批漂流瓶，成功后回调发送完成
 */
public class DriftBottleSendMorePresenter {

    private final MessageSendCallback callback;

    public DriftBottleSendMorePresenter(MessageSendCallback callback) {
        this.callback = callback;
    }

    public void sendMore(ABFragment fragment) {
        JYRequest request = RequestFactory.postWithAgent()
                .bind(fragment)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/BHsendMore?")
                .setTag("漂流瓶群发")
                .addParam("token", LoginCache.getTokenValue())
                .setDebugTag("DriftBottleSendMorePresenter");
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String message, JSONObject data, JSONObject oriRsp) {
                callback.onSendSuccess();
            }

            @Override
            public void onResultCode(int code, String message, JSONObject data, int extra) {
            }
        });
    }
}
