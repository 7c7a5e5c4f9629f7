/*
 * Holds a link's url, title, cover, description and visibility flag through plain getters and
 * setters. The same object is also read as a topic: the topic id is url and the selected mark is
 * visible.
 */
package com.cyvaza.lib.square.v1.dynamic.bean;

public class DynamicLinkBean2{

    private String url;
    private String title;
    /**
     * visible carries two meanings: setVisible and setSelected both write it, and isVisible
     * returns whichever was set last.
     */
    private boolean visible;
    private String cover;
    private String desc;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A topic's selected mark is its visible flag. */
    public void setSelected(boolean selected) {
        this.visible = selected;
    }

    /** A topic's id is kept in url (see TopicListPresenter). */
    public String getTopicId() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
