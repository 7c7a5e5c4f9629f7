/*
 * Describes one red envelope: its order and prop ids, animation link, and start and end times in
 * milliseconds. The fields are filled in one pass from a live event's JSON object through the
 * setters.
 */
package com.cyvaza.live.protocol.model;

import syvelio.mage.utils.JsonUtils;

import org.json.JSONObject;

/**
 *
 * 功能：红包实体类
 */

public class RedEnvelope {

    /**
     * orderId:订单号;
     propId:道具id;
     endMillisecond:截至时间;
     startMillisecond:开始时间;
     animationURL:动画;
     **/
    private String orderId;
    private String propId;
    private long endMillisecond;
    private long startMillisecond;
    private String animationURL;

    /**
     * Each of the five keys is written unconditionally, whatever JsonUtils returns for a missing
     * key. The two times are read as long values, and nothing checks that startMillisecond comes
     * before endMillisecond, so a caller measuring the window must handle an end earlier than the
     * start.
     */
    public void instanceFromLiveEvent(JSONObject jsObj) {
        this.setOrderId(JsonUtils.getString("orderId", jsObj));
        this.setEndMillisecond(JsonUtils.getLong("endMillisecond", jsObj));
        this.setPropId(JsonUtils.getString("propId", jsObj));
        this.setStartMillisecond(JsonUtils.getLong("startMillisecond", jsObj));
        this.setAnimationURL(JsonUtils.getString("animationURL", jsObj));
    }


    public String getAnimationURL() {
        return animationURL;
    }

    public void setAnimationURL(String animationURL) {
        this.animationURL = animationURL;
    }

    public long getEndMillisecond() {
        return endMillisecond;
    }

    /**
     * Takes the value as given, with no range or ordering check against startMillisecond.
     */
    public void setEndMillisecond(long endMillisecond) {
        this.endMillisecond = endMillisecond;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public long getStartMillisecond() {
        return startMillisecond;
    }

    public void setStartMillisecond(long startMillisecond) {
        this.startMillisecond = startMillisecond;
    }
}
