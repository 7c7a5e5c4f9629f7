package com.cyvaza.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content of a statistics record: a JSON line of the event's id, name, type and time.
 */
public final class TaskEncoder {

    private TaskEncoder() {
    }

    public static String encode(String eventId, String eventName, int type, long time) {
        try {
            return new JSONObject().put("id", eventId).put("name", eventName).put("type", type).put("time", time).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
