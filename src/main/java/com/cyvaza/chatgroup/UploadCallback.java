package com.cyvaza.chatgroup;

import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.result.DownloadResult;

/**
 * A voice or picture message's file upload: the server sends the message on to the room itself and
 * acknowledges it over the socket by its insk; a failed upload marks the message failed.
 */
class UploadCallback extends ResponseCallback {

    private final ChatGroupActivity activity;
    private final ChatGroupMessage message;

    UploadCallback(ChatGroupActivity activity, ChatGroupMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResponse(DownloadResult response, String responseText) {
    }

    @Override
    public void onFailure(int code, String msg) {
        message.setStatus(2);
        if (!activity.isFinishing()) {
            activity.sortAndNotifyMessages();
        }
    }
}
