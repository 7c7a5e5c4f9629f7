package com.cyvaza.truewords.activity.message.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 新消息的提示（Api/TrueWords/readMessages）：后台把未读的消息记为已读，回答几条新回答，提示出来
 */
public class MessageTipPresenter {

    public void loadTip(Activity activity) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("真心话新消息")
                .setUrl(ApiUrls.NAPI_HOST + "Api/TrueWords/readMessages")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        if (data != null && data.optInt("count") > 0) {
                            ToastUtils.show(msg, true);
                        }
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                    }
                });
    }
}
