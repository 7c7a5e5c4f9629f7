/*
 * Parses one gift event from JSON, reading the combo step rpCounts and the nested gift object, and
 * keeps the raw JSON for toString.
 */
package com.cyvaza.libs.im.view.giftshow;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.common.live.protocol.events.EffectEvent;
import com.cyvaza.live.protocol.model.LiveGift;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgGiftEvent extends EffectEvent {

    public LiveGift gift;

    public int rpCounts;

    public String effectKey;

    private JSONObject json;

    public MsgGiftEvent(JSONObject json) {

        super(json);

        this.json = json;
        this.rpCounts = JsonUtil.getInt("rpCounts", json);

        try {
            // If gift is missing or not an object, the exception is printed and gift stays null.
            this.gift = new LiveGift(json.getJSONObject("gift"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getEffectKey() {
        // effectKey is not set by the constructor; this returns whatever a caller assigned to the
        // public field.
        return effectKey;
    }

    public String getGiftName(){
        return gift.giftName;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
