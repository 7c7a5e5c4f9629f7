package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.callback.heart.OnlookerDetailCallback;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;
import com.cyvaza.utils.ToastUtils;

/**
 * A heart for one response of an adventure task (Api/Adventure/sendHeart, named by us; the
 * response's id); the row counts it when the server took it, else the server's message is shown.
 */
public class SendHeartRequest {

    public static final String URL = ApiPaths.BASE_URL + "Api/Adventure/sendHeart";

    private final OnlookerDetailCallback callback;
    private final String responseId;

    public SendHeartRequest(OnlookerDetailCallback callback, String responseId) {
        this.callback = callback;
        this.responseId = responseId;
    }

    public void send() {
        callback.needShowProgress();
        DownloadHelper.create().setUrl(URL).setRequestDesc("围观送心")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("responseId", responseId == null ? "" : responseId)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        callback.needDismissProgress();
                        try {
                            JSONObject result = new JSONObject(responseText);
                            if (result.optInt("retcode") == 1) {
                                callback.onSendHeartSuccess();
                            } else {
                                ToastUtils.show(result.optString("msg"), false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.show(e.getMessage(), false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.needDismissProgress();
                        ToastUtils.show(message, false);
                    }
                });
    }
}
