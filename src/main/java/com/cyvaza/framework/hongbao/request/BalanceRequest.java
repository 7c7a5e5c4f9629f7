package com.cyvaza.framework.hongbao.request;

import android.app.Activity;

import com.cyvaza.framework.hongbao.callback.BalanceCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONObject;

/**
 * 发红包前的钻石余额
 */
public class BalanceRequest {

    public <T extends Activity & BalanceCallback> void send(final T page) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("红包余额")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Hongbao/balance?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new HongbaoResponse(null) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        page.onBalanceLoaded(data.optInt("price"), data.optString("uid"));
                    }

                    @Override
                    public void onError(String error) {
                        page.onRequestError(error);
                    }
                });
    }
}
