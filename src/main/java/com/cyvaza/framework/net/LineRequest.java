package com.cyvaza.framework.net;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.ProfileDataListener;
import com.cyvaza.framework.callback.ToastListener;
import com.cyvaza.framework.config.ApiPaths;

import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Asks the matchmaker to introduce the user (Api/Level/makerCommon, as the profile's
 * introduction does). An answer with a jump (the paid offer) is handed to the page as the action
 * (go) to send with its data; otherwise the server's message is shown.
 */
public class LineRequest {

    private final ToastListener toastListener;
    private final ProfileDataListener dataListener;

    public <L extends ToastListener & ProfileDataListener> LineRequest(L listener) {
        this.toastListener = listener;
        this.dataListener = listener;
    }

    public void send(String uid, String brandId) {
        DownloadHelper.create().setUrl(ApiPaths.BASE_URL + "Api/Level/makerCommon").setRequestDesc("牵线")
                .addParam("touid", uid)
                .addParam("platform", "baihe")
                .addParam("brandID", brandId == null ? "" : brandId)
                .addParam("token", UserCache.getToken())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        JSONObject answer;
                        try {
                            answer = new JSONObject(responseText);
                        } catch (Exception e) {
                            toastListener.onFailMessage(responseText);
                            return;
                        }
                        JSONObject jump = answer.optJSONObject("jump");
                        if (answer.optInt("retcode") != 1) {
                            toastListener.onFailMessage(answer.optString("msg"));
                        } else if (jump != null) {
                            dataListener.sendRequest(jump.optString("go"), jump);
                        } else {
                            toastListener.onSuccessMessage(answer.optString("msg"));
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        toastListener.onFailMessage(message);
                    }
                });
    }
}
