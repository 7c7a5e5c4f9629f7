package com.cyvaza.framework.request;

import android.app.Activity;

import com.cyvaza.framework.callback.FollowCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Follows a user (Api/Relation/addAttention) or, when already followed, stops
 * (cancelAttention); a refusal marked "sameSex" is told as onFollowBackSameSex, another is shown.
 */
public class FollowRequest extends RelationRequest {

    private final FollowCallback callback;

    public FollowRequest(FollowCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void request(Activity activity, long uid, boolean followed) {
        post(activity, followed ? "cancelAttention" : "addAttention", uid);
    }

    public void send(Activity activity, long uid, boolean followed) {
        request(activity, uid, followed);
    }

    /** request, under the name the adventure detail calls. */
    public void follow(Activity activity, long uid, boolean followed) {
        request(activity, uid, followed);
    }

    @Override
    void succeeded(String message) {
        callback.onFollowBackSuccess(message);
    }

    @Override
    void refused(String message, JSONObject data) {
        if (data != null && data.optInt("sameSex") == 1) {
            callback.onFollowBackSameSex();
        } else {
            ToastUtils.show(message, false);
        }
    }
}
