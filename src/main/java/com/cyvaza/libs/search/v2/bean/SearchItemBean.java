package com.cyvaza.libs.search.v2.bean;

import org.json.JSONObject;

/**
 * A word that the search bar rolls through: its id, its word, its type ("1": a paid tag word) and
 * the link it opens.
 */
public class SearchItemBean {

    private String id = "";
    private String value;
    private String link = "";
    private JSONObject extra = new JSONObject();

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }
}
