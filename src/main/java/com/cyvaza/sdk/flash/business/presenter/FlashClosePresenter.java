package com.cyvaza.sdk.flash.business.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.flash.business.callback.FlashCloseCallback;

import org.json.JSONObject;

/**
 * 闪聊结束页：关注或取消关注对方（type 为 focus / removefocus）
 */
public class FlashClosePresenter {

    private final FlashCloseCallback callback;

    public FlashClosePresenter(FlashCloseCallback callback) {
        this.callback = callback;
    }

    public void follow(Activity activity, String uid, final String type) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("闪聊关注")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Flash/follow?")
                .addParam("touid", uid)
                .addParam("type", type)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        callback.onFocusChanged(type);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        callback.onFocusError(type);
                    }

                    @Override
                    public void onFailure(syvelio.mage.network.result.DownloadResult result) {
                        callback.onFocusError(type);
                    }
                });
    }
}
