package com.cyvaza.live.sdk.jy.ui.liveroom.model.emotion;

/**
 * One emoticon of a room's emoticon wall: its picture, its id on the wall, how many times the room
 * has sent it, and how many taps of this user's current burst it shows as a badge.
 */
public class EmotionItem {

    public int iconRes;
    public String emotionWallId;
    public int amount;
    public int badgeCount;

    public EmotionItem(String emotionWallId, int iconRes, int amount) {
        this.emotionWallId = emotionWallId;
        this.iconRes = iconRes;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "EmotionItem{" + emotionWallId + ", amount " + amount + ", badge " + badgeCount + "}";
    }
}
