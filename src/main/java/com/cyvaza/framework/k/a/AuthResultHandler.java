package com.cyvaza.framework.k.a;

import android.app.Activity;

import com.cyvaza.framework.a.AdvertStatusListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Puts a user on the black list (Api/Relation/addBlack) or, when stopped is true, takes them off it
 * (Api/Relation/cancelBlack); the listener shows progress meanwhile and hears a success, a refusal
 * is shown.
 */
public class AuthResultHandler {

    private final AdvertStatusListener listener;

    public AuthResultHandler(AdvertStatusListener listener) {
        this.listener = listener;
    }

    public void requestBlack(Activity activity, long uid, boolean stopped) {
        listener.needShowProgress();
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc(stopped ? "移出黑名单" : "加入黑名单")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/" + (stopped ? "cancelBlack" : "addBlack"))
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", String.valueOf(uid))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        listener.needDismissProgress();
                        listener.onDoBlackBackSuccess();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        listener.needDismissProgress();
                        ToastUtils.show(msg, false);
                    }

                    @Override
                    public void showFailure(String msg) {
                        listener.needDismissProgress();
                        ToastUtils.show(msg, false);
                    }
                });
    }
}
