package com.cyvaza.live.protocol.model.notice;

/**
 * A notice that the live room shows as a notification.
 */
public class NoticeData {

    public long id;
    public String title;
    public String message;
    public String iconUrl;
    public String ticker;
    public String action;
    public String tag;
}
