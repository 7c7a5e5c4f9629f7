package com.cyvaza.sdk.im.parser;

import com.cyvaza.cmn.core.CmnSDK;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务端返回的聊天消息列表：data.messages 中每一项的键与消息表的列同名（messageID、
 * conversationID、fromUserID、fromPlatform、toUserID、toPlatform、messageType、content、
 * conversationMessageDesc、extension、createTime、modifyTime、isRead、canLook，可选 localID、
 * localConversationID）。子类创建消息对象并补充各自的字段，再读取 data 中的其他内容。
 */
public abstract class ChatMessageParser {

    /** 0 普通会话，其他为漂流瓶会话 */
    public abstract int getMode();

    public abstract ChatMessage createMessage();

    public abstract void fillMessage(ChatMessage chatMessage, JSONObject message);

    public abstract void parseExtra(JSONObject data);

    public ArrayList<ChatMessage> parseMessages(JSONObject data) throws JSONException, IllegalAccessException, InstantiationException {
        ArrayList<ChatMessage> messages = new ArrayList<>();
        JSONArray items = data == null ? null : data.optJSONArray("messages");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ChatMessage message = createMessage();
            fillCommon(message, item);
            message.fromSource = getMode();
            fillMessage(message, item);
            messages.add(message);
        }
        if (data != null) {
            parseExtra(data);
        }
        return messages;
    }

    /**
     * 消息表各列的共同部分。isSelf 由发送者是否为当前登录用户得出，对方（uid、platform）是
     * 另一端的用户；没有本地ID时以服务端ID为本地ID。
     */
    static void fillCommon(ChatMessage message, JSONObject item) {
        message.messageID = item.optString("messageID");
        message.localId = item.optString("localID", message.messageID);
        message.localConversationID = item.optString("localConversationID", null);
        message.conversationID = item.optString("conversationID");
        message.fromUserID = item.optString("fromUserID");
        message.fromPlatform = item.optString("fromPlatform");
        message.messageType = item.optString("messageType");
        Object content = item.opt("content");
        message.content = content == null || content == JSONObject.NULL ? "" : content.toString();
        message.conversationMessageDesc = item.optString("conversationMessageDesc");
        message.extension = item.optString("extension");
        message.createTime = item.optLong("createTime");
        message.modifyTime = item.optLong("modifyTime", message.createTime);
        message.isRead = item.optBoolean("isRead");
        message.canLook = item.optInt("canLook", 1);
        CmnSDK.User user = CmnSDK.getInstance().getUser();
        message.setMine(user != null && user.uid.equals(message.fromUserID));
        message.uid = message.isMine() ? item.optString("toUserID") : message.fromUserID;
        message.platform = message.isMine() ? item.optString("toPlatform") : message.fromPlatform;
        message.sendStatus = 4;
    }
}
