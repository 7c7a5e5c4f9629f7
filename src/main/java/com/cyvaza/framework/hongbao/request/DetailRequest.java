package com.cyvaza.framework.hongbao.request;

import android.app.Activity;

import com.cyvaza.framework.hongbao.bean.HongbaoStatus;
import com.cyvaza.framework.hongbao.callback.OpenCallback;
import com.cyvaza.framework.hongbao.callback.ProgressCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私聊红包详情：红包的发送者、状态、金额和领取人
 */
public class DetailRequest {

    public <T extends Activity & OpenCallback & ProgressCallback> void send(final T page, String hbCode, int isYou) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("红包详情")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Hongbao/detail?")
                .addParam("hbcode", hbCode)
                .addParam("isyou", String.valueOf(isYou))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new HongbaoResponse(page) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        try {
                            page.onHongbaoStatus(HongbaoStatus.parse(data.toString()));
                        } catch (JSONException | NullPointerException e) {
                            onError(msg);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        page.onErrorFinish(error);
                    }
                });
    }
}
