package com.cyvaza.libs.im.chatdetail.input;

import com.cyvaza.libs.im.chatdetail.callback.ChatExpRecordCallback;

/**
 * Loads the chat's experience record ({@link ExpRecordLoader}) for the chat page.
 */
public class ChatExpRecordPresenter extends ExpRecordLoader {

    public ChatExpRecordPresenter(ChatExpRecordCallback callback) {
        super(callback);
    }

    public void load(String xid) {
        loadExpRecord(xid);
    }
}
