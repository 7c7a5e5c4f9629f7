package com.cyvaza.framework.request;

import android.app.Activity;

import com.cyvaza.framework.callback.OnlineRemindCallback;

import org.json.JSONObject;

/**
 * Asks to be told when a user comes online (Api/Relation/addOnlineRemind); a refusal that names a
 * service page ("url") is told as onSetOnlineRemindBackNoService.
 */
public class SetOnlineRemindRequest extends RelationRequest {

    private final OnlineRemindCallback callback;

    public SetOnlineRemindRequest(OnlineRemindCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void request(Activity activity, long uid) {
        post(activity, "addOnlineRemind", uid);
    }

    public void send(Activity activity, long uid) {
        request(activity, uid);
    }

    @Override
    void succeeded(String message) {
        callback.onSetOnlineRemindSuccess(message);
    }

    @Override
    void refused(String message, JSONObject data) {
        if (data != null && data.has("url")) {
            callback.onSetOnlineRemindBackNoService(message, data.optString("url"));
        } else {
            callback.onSetOnlineRemindFail(message);
        }
    }
}
