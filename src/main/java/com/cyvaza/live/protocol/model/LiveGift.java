/*
 * Describes one gift. It can be built from a JSON object and written back to one with the same
 * keys, so a toJson result can be fed into the JSON constructor.
 */
package com.cyvaza.live.protocol.model;

import syvelio.mage.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module:    礼物的基本信息
 * function:  礼物的基本信息
 */
public class LiveGift {

    public String giftId;           //礼物id
    public String giftName;         //礼物Name
    public String giftPic;          //礼物图片
    public String giftAeURL;        //成套礼物动画
    public String propVga;

    public LiveGift() {

    }

    /**
     * A null giftAeURL is written as an empty string, so that key is always present. A null
     * giftId, giftName, giftPic or propVga makes org.json's put remove the key instead. A
     * JSONException is printed and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("giftId", giftId);
            obj.put("giftName", giftName);
            obj.put("giftPic", giftPic);
            obj.put("giftAeURL", giftAeURL == null ? "" : giftAeURL);
            obj.put("propVga", propVga);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * 从JSON中得到礼物
     */
    public LiveGift(JSONObject _giftObj) {

        // Reads the same five keys that toJson writes, so a round trip keeps each field's value.
        giftId = JsonUtils.getString("giftId", _giftObj);
        giftName = JsonUtils.getString("giftName", _giftObj);
        giftPic = JsonUtils.getString("giftPic", _giftObj);
        giftAeURL = JsonUtils.getString("giftAeURL", _giftObj);
        propVga = JsonUtils.getString("propVga", _giftObj);


    }


}
