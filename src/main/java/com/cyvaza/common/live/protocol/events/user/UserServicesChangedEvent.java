package com.cyvaza.common.live.protocol.events.user;

import com.cyvaza.common.live.protocol.events.LiveEvent;

import org.json.JSONObject;

/**
 * A user's paid service changed (type 1013): "as" 1 opened, 2 expired.
 */
public class UserServicesChangedEvent extends LiveEvent {

    public static final int TYPE = 1013;

    public final int as;

    public UserServicesChangedEvent(JSONObject json) {
        super(TYPE);
        this.as = json.optInt("as");
    }
}
