package com.cyvaza.framework.beans;

import java.io.Serializable;

/**
 * One entry of a discover module: its title and subtitle (with the subtitle's colour), icon,
 * corner badge text and where a click goes (go / link).
 */
public class DiscoverBean implements Serializable {

    public String title = "";

    public String subtitle = "";

    public String subtitleColor = "";

    public String iconUrl = "";

    public String cornerText = "";

    public String go = "";

    public String link = "";

    /** The page the entry opens (hidden by the discover title broadcast), its unread count and notice avatar (the dots). */
    public String pageId = "";
    public int unreadNum;
    public String noticeAvatar = "";
}
