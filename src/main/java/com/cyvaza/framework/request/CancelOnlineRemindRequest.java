package com.cyvaza.framework.request;

import android.app.Activity;

import com.cyvaza.framework.callback.OnlineRemindCallback;

import org.json.JSONObject;

/** Stops the online remind of a user (Api/Relation/cancelOnlineRemind). */
public class CancelOnlineRemindRequest extends RelationRequest {

    private final OnlineRemindCallback callback;

    public CancelOnlineRemindRequest(OnlineRemindCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void request(Activity activity, long uid) {
        post(activity, "cancelOnlineRemind", uid);
    }

    public void send(Activity activity, long uid) {
        request(activity, uid);
    }

    public void cancelRemind(Activity activity, long uid) {
        request(activity, uid);
    }

    @Override
    void succeeded(String message) {
        callback.onCancelRemindSuccess(message);
    }

    @Override
    void refused(String message, JSONObject data) {
        callback.onSetOnlineRemindFail(message);
    }
}
