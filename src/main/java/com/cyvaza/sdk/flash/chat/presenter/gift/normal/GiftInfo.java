package com.cyvaza.sdk.flash.chat.presenter.gift.normal;

import org.json.JSONObject;

/** A gift of the flash chat: one of the gift list's (id, name, icon, price in coins), or one received (content). */
public class GiftInfo {

    private String content;
    private String pid;
    private String name;
    private String iconUrl;
    private int price;
    private boolean selected;

    public GiftInfo(String content) {
        this.content = content;
    }

    /** A row of the gift list (Api/Gift/listPlat). */
    public GiftInfo(JSONObject row) {
        pid = row.optString("pid");
        name = row.optString("name");
        iconUrl = row.optString("pic");
        price = row.optInt("price");
        content = name;
    }

    public String getContent() {
        return content;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The gift's corner tag (none in this version's list). */
    public String getTagUrl() {
        return "";
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
