package com.cyvaza.baihe.message.helper;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.beans.messages.CIM_AudioMessage;
import syvelio.im.chatkit.beans.messages.CIM_BaseMessage;
import syvelio.im.chatkit.beans.messages.CIM_TextMessage;
import syvelio.mage.audio.record.AudioRecordResult;

import com.cyvaza.framework.cache.UserCache;

/**
 * The baihe chat's new messages, from the logged-in user to the conversation's other side, with the
 * brand they go under. Their id is a number (the socket's insk, which its answer gives back); they
 * are sent once the page has shown them (onMessageSent).
 */
public class BaiheMessageFactory {

    private static final AtomicLong LAST_ID = new AtomicLong();

    private static CIM_ChatFields newFields(int type, long time, CIM_Conversation conversation, String brandId) {
        CIM_ChatFields fields = new CIM_ChatFields();
        long id = LAST_ID.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        fields.setMessageId(String.valueOf(id));
        fields.setMessageType(type);
        fields.setTime(time);
        fields.setConversationId(conversation.getConversationId());
        fields.setChatCategory(conversation.getChatCategory());
        fields.setSenderPushId(String.valueOf(UserCache.getUid()));
        fields.setReceiverPushId(conversation.getQuid());
        fields.setReceived(false);
        fields.setStringExt1(brandId);
        fields.setIntExt(toInt(brandId));
        fields.setMessageStatus(CIM_ChatFields.STATUS_SENDING);
        return fields;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static CIM_BaseMessage createTextMessage(Context context, String content, long time, CIM_Conversation conversation, String brandId) {
        CIM_ChatFields fields = newFields(CIM_ChatFields.TYPE_SEND_TEXT, time, conversation, brandId);
        fields.setTextContent(content);
        fields.setTextDisguiseContent(content);
        return new CIM_TextMessage(fields);
    }

    public static CIM_BaseMessage createImageMessage(Context context, String imagePath, long time, CIM_Conversation conversation, String brandId) {
        CIM_ChatFields fields = newFields(CIM_ChatFields.TYPE_SEND_IMAGE, time, conversation, brandId);
        fields.setImagePath(imagePath);
        return new CIM_BaseMessage(fields);
    }

    public static CIM_BaseMessage createAudioMessage(Context context, AudioRecordResult result, long time, CIM_Conversation conversation, String brandId) {
        CIM_ChatFields fields = newFields(CIM_ChatFields.TYPE_SEND_AUDIO, time, conversation, brandId);
        fields.setAttachmentPath(result.getFilePath());
        fields.setRunningTime(result.getDuration());
        fields.setAttachmentStatus(1);
        return new CIM_AudioMessage(fields);
    }
}
