package syvelio.im.chatkit.dispatcher;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;

/**
 * Turns a received message payload (the keys the message beans' buildMessage writes, plus
 * chatCategory) into chat fields and adds them, on the main thread, to their conversation: the one
 * named by conversationId, else the sender's conversation in that category, made when missing.
 */
public class MessageDispatcher {

    private static MessageDispatcher instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MessageDispatcher getInstance() {
        if (instance == null)
            instance = new MessageDispatcher();
        return instance;
    }

    public void dispatch(final JSONObject json) {
        final ChatCategory category = ChatCategoryManager.getInstance().getCategory(json.optString("chatCategory", null));
        // A payload of no known category has nowhere to go.
        if (category == null)
            return;
        final CIM_ChatFields fields = parse(json);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String conversationId = json.optString("conversationId", null);
                if (conversationId == null)
                    conversationId = category.getConversationIdByPushId(fields.getSenderPushId());
                CIM_Conversation conversation = category.findConversation(conversationId);
                if (conversation == null) {
                    conversation = new CIM_Conversation();
                    conversation.setChatCategory(category.getName());
                    conversation.setConversationId(conversationId);
                    conversation.setOtherSidePushId(fields.getSenderPushId());
                    conversation.setLoginPushId(category.getLoginPushId());
                    conversation.setNickName(fields.getSenderNickname());
                    conversation.setAvatar(fields.getSenderAvatar());
                    category.addConversation(conversation);
                }
                conversation.addNewMessage(fields);
            }
        });
    }

    /**
     * A received message: stored, and shown with the received counterpart of a sent type.
     */
    static CIM_ChatFields parse(JSONObject json) {
        CIM_ChatFields fields = new CIM_ChatFields();
        fields.setChatCategory(json.optString("chatCategory", null));
        fields.setMessageId(json.optString("messageId", null));
        fields.setTime(json.optLong("time", System.currentTimeMillis()));
        fields.setFormatTime(json.optString("formatTime", null));
        fields.setNeedStore(json.optBoolean("needStore", true));
        int type = json.optInt("messageType", CIM_ChatFields.TYPE_UNKNOWN);
        if (type >= CIM_ChatFields.TYPE_SEND_TEXT && type <= CIM_ChatFields.TYPE_SEND_EXT_010)
            type += CIM_ChatFields.TYPE_RECEIVED_TEXT - CIM_ChatFields.TYPE_SEND_TEXT;
        fields.setMessageType(type);
        fields.setSourceLogoUrl(json.optString("sourceLogoUrl", null));
        fields.setSourceDescription(json.optString("sourceDescription", null));
        fields.setSenderPushId(json.optString("senderPushId", null));
        fields.setTextDisguiseContent(json.optString("textDisguiseContent", null));
        fields.setStringExt(json.optString("stringExt", null));
        fields.setSenderAvatar(json.optString("senderAvatar", null));
        fields.setSenderNickname(json.optString("senderNickname", null));
        fields.setSenderRole(json.optInt("senderRole"));
        fields.setTextContent(json.optString("textContent", null));
        fields.setAttachmentUrl(json.optString("attachmentUrl", null));
        fields.setRunningTime(json.optLong("runningTime"));
        fields.setImageUrl(json.optString("imageUrl", null));
        fields.setThumbImageUrl(json.optString("thumbImageUrl", null));
        fields.setImageWidth(json.optInt("imageWidth"));
        fields.setImageHeight(json.optInt("imageHeight"));
        fields.setThumbImageWidth(json.optInt("thumbImageWidth"));
        fields.setThumbImageHeight(json.optInt("thumbImageHeight"));
        fields.setWebTitle(json.optString("webTitle", null));
        fields.setWebSummary(json.optString("webSummary", null));
        fields.setWebUrl(json.optString("webUrl", null));
        fields.setWebIconUrl(json.optString("webIconUrl", null));
        fields.setOriginalMessage(json.toString());
        fields.setReceived(true);
        fields.setMessageStatus(CIM_ChatFields.STATUS_RECEIVE_SUCCESS);
        return fields;
    }
}
