package com.cyvaza.baihe.message;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/** A baihe picture or voice clip uploaded as a message (the backend keeps it): its row sent, or failed. */
class AttachmentUploadCallback extends ResponseCallback {

    private final ChatUIBaiheActivity activity;
    private final CIM_ChatFields chatFields;

    AttachmentUploadCallback(ChatUIBaiheActivity activity, CIM_ChatFields chatFields) {
        this.activity = activity;
        this.chatFields = chatFields;
    }

    @Override
    public void onResponse(DownloadResult response, String responseText) {
        boolean sent = false;
        try {
            JSONObject answer = new JSONObject(responseText);
            sent = answer.optInt("retcode") == 1;
            JSONObject data = answer.optJSONObject("data");
            if (sent && data != null) {
                if (chatFields.getMessageType() == CIM_ChatFields.TYPE_SEND_IMAGE) {
                    chatFields.setImageUrl(data.optString("url"));
                } else {
                    chatFields.setAttachmentUrl(data.optString("url"));
                }
            }
        } catch (JSONException ignored) {
        }
        activity.updateMessageStatus(chatFields.getMessageId(), sent ? CIM_ChatFields.STATUS_SEND_SUCCESS : CIM_ChatFields.STATUS_SEND_FAIL);
        activity.notifyMessageChanged(activity.getConversation().getChatFieldsCache().indexOf(chatFields.getMessageId()));
    }

    @Override
    public void onFailure(int code, String message) {
        activity.updateMessageStatus(chatFields.getMessageId(), CIM_ChatFields.STATUS_SEND_FAIL);
        activity.notifyMessageChanged(activity.getConversation().getChatFieldsCache().indexOf(chatFields.getMessageId()));
    }
}
