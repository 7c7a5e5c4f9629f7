package com.cyvaza.framework.callback;

/** What SetOnlineRemindRequest and CancelOnlineRemindRequest tell: a remind set or cancelled, or refused. */
public interface OnlineRemindCallback {

    void onSetOnlineRemindSuccess(String message);

    void onSetOnlineRemindFail(String message);

    /** The remind needs a service the user lacks: its action and the page that offers it. */
    void onSetOnlineRemindBackNoService(String message, String url);

    void onCancelRemindSuccess(String message);
}
