package com.cyvaza.youplus.im;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.mage.net.ResponseCallback;

import org.json.JSONObject;

/**
 * A voice or image message's upload (uploadMessage): retcode 1 marks it sent, anything else
 * failed; its row is redrawn.
 */
class MessageUploadCallback extends ResponseCallback {

    private final ChatActivity activity;
    private final CIM_ChatFields msg;

    MessageUploadCallback(ChatActivity activity, CIM_ChatFields msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onResponse(syvelio.mage.net.request.DownloadResult response, String responseText) {
        boolean sent = false;
        try {
            sent = new JSONObject(responseText).optInt("retcode") == 1;
        } catch (org.json.JSONException ignored) {
        }
        activity.updateMessageStatus(msg.getMessageId(), sent ? CIM_ChatFields.STATUS_SEND_SUCCESS : CIM_ChatFields.STATUS_SEND_FAIL);
        activity.notifyMessageChanged(activity.getConversation().getChatFieldsCache().indexOf(msg.getMessageId()));
    }

    @Override
    public void onFailure(int code, String message) {
        activity.updateMessageStatus(msg.getMessageId(), CIM_ChatFields.STATUS_SEND_FAIL);
        activity.notifyMessageChanged(activity.getConversation().getChatFieldsCache().indexOf(msg.getMessageId()));
    }
}
