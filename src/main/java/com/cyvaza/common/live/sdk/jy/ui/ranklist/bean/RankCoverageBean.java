package com.cyvaza.common.live.sdk.jy.ui.ranklist.bean;

/**
 * The overlay laid over an interaction list the user may not see yet: its icons, label, text (HTML)
 * and the jump action (JSON) of its button.
 */
public class RankCoverageBean {

    private String iconUrl;
    private String subIconUrl;
    private String label;
    private String content;
    private String jumpAction;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSubIconUrl() {
        return subIconUrl;
    }

    public void setSubIconUrl(String subIconUrl) {
        this.subIconUrl = subIconUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpAction() {
        return jumpAction;
    }

    public void setJumpAction(String jumpAction) {
        this.jumpAction = jumpAction;
    }
}
