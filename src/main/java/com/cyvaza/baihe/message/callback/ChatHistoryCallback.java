package com.cyvaza.baihe.message.callback;

import java.util.List;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/** The baihe chat's history load: its progress and a page of messages, oldest first, with whether older ones remain. */
public interface ChatHistoryCallback {

    void needShowLoading();

    void needDismissLoading();

    void onHistoryLoaded(List<CIM_ChatFields> messages, boolean hasMore);
}
