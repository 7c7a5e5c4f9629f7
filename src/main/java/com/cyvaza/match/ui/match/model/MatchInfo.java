package com.cyvaza.match.ui.match.model;

/**
 * 描述：匹配实体类
 */

public class MatchInfo {

    /**
     * Every field is a String, including targetId and type, and stays null until its setter is
     * called.
     */
    private String title;

    private String targetId;

    private String type;

    private String subtitle;

    private String image;

    private String url;

    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * The type is text, so compare it with equals rather than ==.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The pay flag of a search word ("1": a paid word); the search input answer gives none. */
    private String payFlag;

    /** The id ("id" of a search word, kept as the target id). */
    public String getId() {
        return targetId;
    }

    /** The link to open (a search word's "jump", kept as the title). */
    public String getLink() {
        return title;
    }

    public String getPayFlag() {
        return payFlag;
    }
}
