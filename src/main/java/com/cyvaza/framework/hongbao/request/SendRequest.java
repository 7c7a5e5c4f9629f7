package com.cyvaza.framework.hongbao.request;

import android.app.Activity;

import com.cyvaza.framework.hongbao.callback.SendCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONObject;

/**
 * 发私聊红包。服务端拦截（余额不足等）时响应带 go，交给页面的拦截处理
 */
public class SendRequest {

    public <T extends Activity & SendCallback> void send(final T page, String myUid, String toUid, int amount, String wish, int fromUPlus) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("发红包")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Hongbao/send?")
                .addParam("uid", myUid)
                .addParam("touid", toUid)
                .addParam("amount", String.valueOf(amount))
                .addParam("wish", wish)
                .addParam("isFromUPlus", String.valueOf(fromUPlus))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new HongbaoResponse(page) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        page.onSendSuccessFinish(msg);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject response, int errCode) {
                        if (response.has("go")) {
                            page.handleSendIntercept(response);
                        } else {
                            onError(msg);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        page.onSendError(error);
                    }
                });
    }
}
