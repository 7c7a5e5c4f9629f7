package com.cyvaza.framework.receivers;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

/**
 * The parsing step of a {@link ProtocolBaseReceiver}: the socket message's JSON text (extra
 * "data") is parsed by the receiver; text that is not JSON gives an empty object.
 */
class ProtocolParseFunc implements Func1<Intent, Object> {

    private final ProtocolBaseReceiver receiver;

    ProtocolParseFunc(ProtocolBaseReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Object call(Intent intent) {
        JSONObject json;
        try {
            String data = intent.getStringExtra("data");
            json = data == null ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return receiver.parseProtocol(intent, json);
    }
}
