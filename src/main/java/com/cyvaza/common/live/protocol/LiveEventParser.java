package com.cyvaza.common.live.protocol;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.user.UserServicesChangedEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a live custom message's JSON ("type" and its fields) into its event.
 */
public final class LiveEventParser {

    private LiveEventParser() {
    }

    /** The event of a message; an unreadable one is an event of type 0. */
    public static LiveEvent parse(String content) {
        try {
            JSONObject json = new JSONObject(content == null ? "{}" : content);
            int type = json.optInt("type");
            if (type == UserServicesChangedEvent.TYPE) {
                return new UserServicesChangedEvent(json);
            }
            return new LiveEvent(type);
        } catch (JSONException e) {
            return new LiveEvent(0);
        }
    }
}
