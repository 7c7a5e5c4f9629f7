package com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.bean;

import org.json.JSONObject;

/** A background music track of the live music list: its id, name and file's address. */
public class BackgroundMusicItem {

    private String id;
    private String name;
    private String url;
    private boolean selected;

    public void parse(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        url = json.optString("url");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
