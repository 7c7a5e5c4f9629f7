package com.cyvaza.live.sdk.base.ui.liveroom.bean;

import org.json.JSONObject;

/**
 * A gift of the room's gift panel: from the gift list (its price in diamonds) or from the user's
 * backpack (how many are held, its backpack id), and whether it is the one picked.
 */
public class GiftInfo {

    private String id;
    private String name;
    private String iconUrl;
    private String tagUrl;
    private int price;
    private int count;
    private String backpackId;
    private boolean selected;

    /** A gift as the backend's gift list and backpack give one (pid, name, pic, tag, price, amount, bid). */
    public static GiftInfo fromJson(JSONObject json) {
        GiftInfo gift = new GiftInfo();
        gift.id = json.optString("pid");
        gift.name = json.optString("name");
        gift.iconUrl = json.optString("pic");
        gift.tagUrl = json.optString("tag");
        gift.price = json.optInt("price");
        gift.count = json.optInt("amount");
        gift.backpackId = json.optString("bid");
        return gift;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBackpackId() {
        return backpackId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
