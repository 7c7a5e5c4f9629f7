package com.cyvaza.sdk.flash.chat.presenter.gift.backpack;

import org.json.JSONObject;

/** A gift in the user's backpack (Api/Gift/listOwnGift): which gift, its backpack item and how many are left. */
public class Gift {

    private final String pid;
    private final String bid;
    private final String name;
    private final String iconUrl;
    private int count;
    private boolean selected;

    public Gift(JSONObject row) {
        pid = row.optString("pid");
        bid = row.optString("bid");
        name = row.optString("name");
        iconUrl = row.optString("pic");
        count = row.optInt("amount");
    }

    public String getPid() {
        return pid;
    }

    public String getBid() {
        return bid;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTagUrl() {
        return "";
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
