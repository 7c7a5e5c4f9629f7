package com.cyvaza.live.sdk.base.ui.liveroom.bean;

/**
 * A room recommended to the viewer: its room, anchor and how the anchor shows.
 */
public class LiveRecommendItem {

    public String roomId;
    public String userId;
    public String nickname;
    public String avatar;
}
