package com.cyvaza.libs.im.chatdetail.tab;

/**
 * 聊天更多功能条目
 */
public class TabItem {

    /**
     * 标题
     */
    private String title;
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 标签
     */
    private String tag;
    /**
     * 类型
     */
    private String type;
    /**
     * 动作
     */
    private String action;

    /**
     * 内容
     */
    private String content;

    /**
     * 关联数据
     */
    private String extra;

    /**
     * Plain holder for one entry of the chat "more" panel. No field is validated, and the adapter
     * shown reads only title and iconUrl.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The item's link (its content). */
    public String getUrl() {
        return content;
    }

    /** The item's report id (its tag). */
    public String getTrackId() {
        return tag;
    }

    /** The item's report data (its extra). */
    public String getSpm() {
        return extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 原始条目数据
     */
    private String rawJson;

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    /** The panel's config names: name is the title, icon the icon url, go the action, eventId the tag, link the content, extend the extra. */
    public void setName(String name) {
        this.title = name;
    }

    public void setIcon(String icon) {
        this.iconUrl = icon;
    }

    public void setGo(String go) {
        this.action = go;
    }

    public void setEventId(String eventId) {
        this.tag = eventId;
    }

    public void setLink(String link) {
        this.content = link;
    }

    public void setExtend(String extend) {
        this.extra = extend;
    }
}
