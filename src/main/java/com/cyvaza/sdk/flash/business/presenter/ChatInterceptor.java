package com.cyvaza.sdk.flash.business.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.flash.business.callback.FlashCloseCallback;

import org.json.JSONObject;

/**
 * 闪聊结束页的模型：举报这次闪聊里的对方，服务器的回答交给页面
 */
public class ChatInterceptor {

    public void report(Activity activity, String roomId, String uid, final FlashCloseCallback callback) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("闪聊举报")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Flash/tipoff?")
                .addParam("roomID", roomId)
                .addParam("touid", uid)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        callback.onDataResult(response);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        callback.onDataResult(jsonObject);
                    }
                });
    }
}
