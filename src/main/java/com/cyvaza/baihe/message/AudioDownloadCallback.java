package com.cyvaza.baihe.message;

import java.io.File;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.mage.download.DownloadCallback;

/** A baihe voice clip fetched to play: kept with its file and played, or marked as failed. */
class AudioDownloadCallback extends DownloadCallback {

    private final ChatUIBaiheActivity activity;
    private final CIM_ChatFields chatFields;

    AudioDownloadCallback(ChatUIBaiheActivity activity, CIM_ChatFields chatFields) {
        this.activity = activity;
        this.chatFields = chatFields;
    }

    @Override
    public void onSuccess(File file) {
        chatFields.setAttachmentPath(file.getPath());
        chatFields.setAttachmentStatus(CIM_ChatFields.STATUS_DOWNLOAD_SUCCESS);
        activity.notifyMessageChanged(activity.getConversation().getChatFieldsCache().indexOf(chatFields.getMessageId()));
    }

    @Override
    public void onDownloadFailed(int code, String message) {
        chatFields.setAttachmentStatus(CIM_ChatFields.STATUS_DOWNLOAD_FAIL);
        activity.notifyMessageChanged(activity.getConversation().getChatFieldsCache().indexOf(chatFields.getMessageId()));
    }
}
