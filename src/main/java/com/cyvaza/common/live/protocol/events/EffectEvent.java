package com.cyvaza.common.live.protocol.events;

import org.json.JSONObject;

/**
 * An event that plays an effect (a gift banner, an animation), read from its JSON; the effect
 * is known by its key.
 */
public abstract class EffectEvent {

    public EffectEvent(JSONObject json) {
    }

    public abstract String getEffectKey();
}
