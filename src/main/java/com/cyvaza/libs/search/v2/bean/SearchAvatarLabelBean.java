package com.cyvaza.libs.search.v2.bean;

import java.io.Serializable;

/**
 * A search row's avatar corner label ("avatarLabel"): the parsers set it under the answer's names
 * (icon, jump, show/click event ids, is_Ser, button_type), the rows read the same values under
 * theirs (label: the icon's address, iconUrl: the link, backgroundColor/textColor: the show and
 * click event ids, visible, type: "sms" or "rank").
 */
public class SearchAvatarLabelBean implements Serializable {

    private String icon = "";
    private String jump = "";
    private String showEventId = "";
    private String clickEventId = "";
    private boolean ser;
    private String buttonType = "";

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setShowEventId(String showEventId) {
        this.showEventId = showEventId;
    }

    public void setClickEventId(String clickEventId) {
        this.clickEventId = clickEventId;
    }

    public void setIsSer(boolean ser) {
        this.ser = ser;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getLabel() {
        return icon;
    }

    public String getIconUrl() {
        return jump;
    }

    public String getBackgroundColor() {
        return showEventId;
    }

    public String getTextColor() {
        return clickEventId;
    }

    public boolean isVisible() {
        return ser;
    }

    public String getType() {
        return buttonType;
    }
}
