package com.cyvaza.libs.im.chatdetail.input;

import com.cyvaza.libs.im.chatdetail.callback.SyncCallback;
import com.cyvaza.libs.im.chatdetail.fragment.JYChatRoomFragment;

/**
 * Syncs the chat page's history: a refresh or a further page, through {@link HistoryLoader}.
 */
public class SyncPresenter extends HistoryLoader {

    public SyncPresenter(JYChatRoomFragment fragment) {
        super(fragment);
    }

    public void sync(String xid, String platform, boolean refresh, String time, int source, int typeSource, SyncCallback callback) {
        loadHistory(xid, platform, !refresh, time, source, typeSource, callback);
    }
}
