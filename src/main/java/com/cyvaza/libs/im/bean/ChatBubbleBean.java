package com.cyvaza.libs.im.bean;

/**
 * 聊天气泡：设置页列表中的一项（预览图、角标图、是否新品），或本地资源配置中的一项（文字颜色和左右两侧的 .9 图文件）
 */
public class ChatBubbleBean {

    private String id;
    private String name;
    private String textColor;
    private String leftBubbleFile;
    private String rightBubbleFile;
    private String bubbleUrl;
    private String iconUrl;
    private boolean badge;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getLeftBubbleFile() {
        return leftBubbleFile;
    }

    public void setLeftBubbleFile(String leftBubbleFile) {
        this.leftBubbleFile = leftBubbleFile;
    }

    public String getRightBubbleFile() {
        return rightBubbleFile;
    }

    public void setRightBubbleFile(String rightBubbleFile) {
        this.rightBubbleFile = rightBubbleFile;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 新气泡显示角标
     */
    public boolean hasBadge() {
        return badge;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    /** The fields under the names the bubble request and the bubble page use: id as content, name as time,
     * the bubble picture as platform, the new mark as selected and the pay tag's icon as userName. */
    public String getContent() {
        return getId();
    }

    public void setContent(String content) {
        setId(content);
    }

    public void setTime(String time) {
        setName(time);
    }

    public void setPlatform(String platform) {
        setBubbleUrl(platform);
    }

    public void setSelected(boolean selected) {
        setBadge(selected);
    }

    public void setUserName(String userName) {
        setIconUrl(userName);
    }

    public String getBubbleId() {
        return getId();
    }
}
