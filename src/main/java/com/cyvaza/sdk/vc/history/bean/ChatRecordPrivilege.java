package com.cyvaza.sdk.vc.history.bean;

import org.json.JSONObject;

/**
 * Whether the user may see the record list, and the count of records kept from them ("lastId"),
 * as the backend sends it.
 */
public class ChatRecordPrivilege {

    private final boolean privilege;
    private final String lastId;

    public ChatRecordPrivilege(JSONObject json) {
        privilege = json.optInt("privilege") == 1;
        lastId = json.optString("lastId", "0");
    }

    public boolean hasPrivilege() {
        return privilege;
    }

    public String getLastId() {
        return lastId;
    }
}
