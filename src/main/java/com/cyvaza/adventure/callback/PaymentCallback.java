package com.cyvaza.adventure.callback;

import org.json.JSONObject;

/**
 * Hears a reward payment: paid (with the server's text), or the server's action to take instead
 * (its "go", e.g. a recharge when the balance is short).
 */
public interface PaymentCallback {

    void onPaySuccess(String payType);

    void handleAction(JSONObject json);
}
