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
 * 拆私聊红包：成功时返回拆开后的红包详情
 */
public class OpenRequest {

    public <T extends Activity & OpenCallback & ProgressCallback> void send(final T page, String hbCode, int isYou) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("拆红包")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Hongbao/open?")
                .addParam("hbcode", hbCode)
                .addParam("isyou", String.valueOf(isYou))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new HongbaoResponse(null) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        try {
                            page.openInfoPage(HongbaoStatus.parse(data.toString()));
                        } catch (JSONException | NullPointerException e) {
                            onError(msg);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        page.onOpenFailed(error);
                    }
                });
    }
}
