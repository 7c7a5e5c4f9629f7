/*
 * Holds one emotion entry's id and counts. Its fields are filled from a live event's JSON object
 * by key.
 */
package com.cyvaza.live.protocol.model;

import syvelio.mage.utils.JsonUtils;

import org.json.JSONObject;

public class LiveEmotion {

    public String id;//表情id
    public int count;
    public String countStr;
    public String increment;

    /**
     * Overwrites all four fields unconditionally with whatever JsonUtils returns for each key.
     */
    public void instanceFromLiveEvent(JSONObject jsObj) {
        this.id = JsonUtils.getString("id",jsObj);
        this.count = JsonUtils.getInt("count",jsObj);
        this.countStr = JsonUtils.getString("countStr",jsObj);
        this.increment = JsonUtils.getString("increment",jsObj);
    }
}
