package com.cyvaza.youplus.im.factory;

import android.content.Context;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.beans.messages.CIM_AudioMessage;
import syvelio.im.chatkit.beans.messages.CIM_BaseMessage;
import syvelio.im.chatkit.beans.messages.CIM_TextMessage;
import syvelio.mage.audio.record.AudioClip;
import syvelio.mage.service.ServiceStarter;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.im.ImNio;
import com.cyvaza.im.ImNioBean;
import com.cyvaza.youplus.im.nio.UplusChatSendNio;

import java.util.UUID;

/**
 * The chat page's new messages, from the logged-in user to the conversation's other side. A text
 * is sent at once on the chat socket; a voice clip waits for its upload.
 */
public class MessageFactory {

    private static CIM_ChatFields newFields(int type, long time, CIM_Conversation conversation) {
        CIM_ChatFields fields = new CIM_ChatFields();
        fields.setMessageId(UUID.randomUUID().toString());
        fields.setMessageType(type);
        fields.setTime(time);
        fields.setConversationId(conversation.getConversationId());
        fields.setChatCategory(conversation.getChatCategory());
        fields.setSenderPushId(String.valueOf(UserCache.getInstance().uid));
        fields.setReceiverPushId(conversation.getQuid());
        fields.setReceived(false);
        return fields;
    }

    public static CIM_BaseMessage createTextMessage(Context context, String content, long time, CIM_Conversation conversation) {
        CIM_ChatFields fields = newFields(CIM_ChatFields.TYPE_SEND_TEXT, time, conversation);
        fields.setTextContent(content);
        fields.setTextDisguiseContent(content);
        fields.setMessageStatus(CIM_ChatFields.STATUS_SENDING);
        ImNioBean bean = new ImNioBean(context, new UplusChatSendNio(fields, 0, 0).toJson());
        ServiceStarter.start("NioSocketService", context, new ImNio(bean));
        return new CIM_TextMessage(fields);
    }

    public static CIM_BaseMessage createSystemMessage(Context context, String content, long time, CIM_Conversation conversation) {
        CIM_ChatFields fields = newFields(CIM_ChatFields.TYPE_SYSTEM, time, conversation);
        fields.setTextContent(content);
        fields.setTextDisguiseContent(content);
        fields.setMessageStatus(CIM_ChatFields.STATUS_SEND_SUCCESS);
        return new CIM_TextMessage(fields);
    }

    public static CIM_BaseMessage createImageMessage(Context context, String imagePath, long time, CIM_Conversation conversation) {
        CIM_ChatFields fields = newFields(CIM_ChatFields.TYPE_SEND_IMAGE, time, conversation);
        fields.setImagePath(imagePath);
        fields.setMessageStatus(CIM_ChatFields.STATUS_SENDING);
        return new CIM_BaseMessage(fields);
    }

    public static CIM_BaseMessage createAudioMessage(Context context, AudioClip clip, long time, CIM_Conversation conversation) {
        CIM_ChatFields fields = newFields(CIM_ChatFields.TYPE_SEND_AUDIO, time, conversation);
        fields.setAttachmentPath(clip.getFilePath());
        fields.setRunningTime(clip.getDuration());
        fields.setMessageStatus(CIM_ChatFields.STATUS_SENDING);
        fields.setAttachmentStatus(1);
        return new CIM_AudioMessage(fields);
    }
}
