package com.cyvaza.lib.square.v1.toplist.model;

/**
 * One product of a discover station (Api/Dynamic/talkDisplay's find_list), shown in a discover row.
 */
public class DiscoverItem {
    public String id;
    public String subColor;
    public String icon;
    public String corner;
    public String title;
    public String subTitle;
    public String go;
    public String link;
}
