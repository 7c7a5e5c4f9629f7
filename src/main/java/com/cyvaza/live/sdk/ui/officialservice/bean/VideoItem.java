package com.cyvaza.live.sdk.ui.officialservice.bean;

import org.json.JSONObject;

/** A video of the live official service: its id, title and play address. */
public class VideoItem {

    private String id;
    private String title;
    private String url;

    public static VideoItem parse(JSONObject json) {
        VideoItem item = new VideoItem();
        item.id = json.optString("id");
        item.title = json.optString("title");
        item.url = json.optString("url");
        return item;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
