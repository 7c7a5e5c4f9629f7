package com.cyvaza.live.sdk.base.ui.liveroom.bean;

/**
 * A mission of the room's mission panel: type 3 a task against the clock, type 4 a number of
 * gifts to send against the clock; times in seconds.
 */
public class LiveMissionBean {

    public int type;
    public String content;
    public int totalTime;
    public int remainingTime;
    public String giftIconUrl;
    public int giftCount;
}
