package com.cyvaza.adventure.release.presenter;

import android.app.Activity;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.net.DownloadRequest;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/** A request of the publish page (Api/Adventure/..., named by us) with the asker's token. */
final class AdventurePost {

    interface Answer {
        void onData(JSONObject data) throws JSONException;

        void onRefused(String msg);
    }

    private AdventurePost() {
    }

    static void post(Activity host, String path, String[] params, final Answer answer) {
        DownloadRequest request = DownloadHelper.create().bind(host);
        request.setUrl(ApiPaths.BASE_URL + path).setRequestDesc(path).addParam("token", LoginCache.getTokenValue());
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        request.send(new ResponseCallback() {
            @Override
            public void onResponse(DownloadResult response, String responseText) {
                try {
                    JSONObject result = new JSONObject(responseText);
                    if (result.optInt("retcode") != 1) {
                        answer.onRefused(result.optString("msg"));
                    } else {
                        answer.onData(result.optJSONObject("data") == null ? new JSONObject() : result.getJSONObject("data"));
                    }
                } catch (JSONException e) {
                    answer.onRefused(e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                answer.onRefused(message);
            }
        });
    }
}
