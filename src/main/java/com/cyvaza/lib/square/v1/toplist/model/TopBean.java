package com.cyvaza.lib.square.v1.toplist.model;

/**
 * One hot article of the square's hot list (Api/Dynamic/talkDisplay's hot_list), every field as the
 * server's string.
 */
public class TopBean {
    public String cid;
    public String name;
    public String sid;
    public String type;
    public String groupId;
    public String showTime;
    public String mainTitle;
    public String subTitle;
    public String pic;
    public String url;
    public String urlFx;
}
