/*
 * Reports the push client id to the server, together with the cached login token and type "2", so
 * the account can receive pushes. With no token it sends nothing. On success it only logs. The
 * toast, result-code, error and failure callbacks do nothing, except handleError, which defers to
 * the base class.
 */
package com.cyvaza.push.getui;

import android.app.Service;
import android.text.TextUtils;

import syvelio.mage.log.Logger;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 个推信息和本地账户绑定
 */

public class PushIdBinder {

    /**
     * 绑定pushid
     */
    public void bindPushId(Service context, String pid) {
        // Binding requires a logged-in account. An empty or null token means the id is not sent
        // now, and a later client id callback is the next chance to send it.
        if (TextUtils.isEmpty(LoginCache.getToken())) {
            return;
        }

        RequestFactory.create()
                .bind(context)
                .setUrl("https://napi.service.example/Api/Set/androidPushBind")
                .setRequestDesc("pushid绑定")
                .addParam("token", LoginCache.getToken())
                .addParam("pid", pid)
                .addParam("type", "2")
                .send(new ResponseCallback() {
                    @Override
                    public void showToast(String toast) {

                    }

                    @Override
                    public void handleError(int result, String msg) {
                        // Keeps the base callback's own error handling rather than ignoring errors
                        // like the other callbacks do.
                        super.handleError(result, msg);
                    }

                    @Override
                    public void onResultData(int result, String msg, JSONObject data, JSONObject dialog) {
                        // This is the only callback that produces output; any other outcome of the
                        // request passes silently.
                        Logger.info(GTMessageReceiverService.TAG, "个推ID绑定成功!");
                    }

                    @Override
                    public void onResultCode(int result, String msg, JSONObject dialog, int errorType) {

                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String msg) {

                    }
                });
    }
}
