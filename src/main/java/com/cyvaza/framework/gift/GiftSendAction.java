package com.cyvaza.framework.gift;

import android.app.Activity;

import com.cyvaza.lib.giftmall.layer.GiftLayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a gift to a user: opens the gift layer for that user, the page source as its event id.
 */
public class GiftSendAction {

    private final long uid;
    private final int src;

    public GiftSendAction(long uid, int src) {
        this.uid = uid;
        this.src = src;
    }

    /** The gift layer for the user, from a page that gives no source (the charm board's header). */
    public GiftSendAction(long uid, boolean fromChat) {
        this(uid, 0);
    }

    /** The gift layer for the user, from the photo browser (no source). */
    public GiftSendAction(long uid) {
        this(uid, 0);
    }

    public void execute(Activity activity) {
        send(activity);
    }

    public void send(Activity activity) {
        JSONObject params = new JSONObject();
        try {
            params.put("touid", String.valueOf(uid)).put("eventId", String.valueOf(src));
        } catch (JSONException e) {
            return;
        }
        new GiftLayer(activity, params.toString()).show();
    }
}
