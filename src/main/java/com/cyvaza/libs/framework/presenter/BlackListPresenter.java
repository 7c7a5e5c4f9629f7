package com.cyvaza.libs.framework.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.listener2.ToggleListener;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 查询对方是否在自己的黑名单中，结果（isBlack 为 1 时为真）交给 ToggleListener
 */
public class BlackListPresenter {

    private final ToggleListener listener;

    public BlackListPresenter(ToggleListener listener) {
        this.listener = listener;
    }

    public void checkBlack(Activity activity, String toUid, String platform) {
        RequestFactory.postWithAgent()
                .withContext(activity)
                .setTitle("查询是否拉黑")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/isBlack?")
                .addParam("touid", toUid)
                .addParam("platform", platform)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        listener.onToggle(data != null && data.optInt("isBlack") == 1);
                    }
                });
    }
}
