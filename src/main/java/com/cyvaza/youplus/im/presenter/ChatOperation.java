package com.cyvaza.youplus.im.presenter;

import android.app.Activity;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.youplus.callbacks.ChatActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server what a chat tool does for this user (path named by us: the first commit names
 * none); the answer's data ({"type": TYPE_DIALOG with "data", or TYPE_TOAST with "msg"}) goes to
 * the page's handleOperation.
 */
public class ChatOperation {

    public static final int TYPE_DIALOG = 1;
    public static final int TYPE_TOAST = 2;

    public static final String OPERATION_URL = ApiPaths.BASE_URL + "Api/Uplus/chatOperation";

    private final ChatActionCallback host;

    public ChatOperation(ChatActionCallback host) {
        this.host = host;
    }

    public void request(int type, String uid, String eventId) {
        DownloadHelper.create().bindActivity((Activity) host).setUrl(OPERATION_URL)
                .addParam("token", UserCache.getToken())
                .addParam("type", String.valueOf(type))
                .addParam("uid", uid)
                .addParam("eventId", eventId)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1)
                                host.handleOperation(answer.getJSONObject("data"));
                        } catch (JSONException ignored) {
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }
}
