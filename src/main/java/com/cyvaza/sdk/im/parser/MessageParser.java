package com.cyvaza.sdk.im.parser;

import com.cyvaza.sdk.im.db.entity.ChatMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析发送消息后服务端返回的消息：data.messages，各项的键同 {@link ChatMessageParser}。
 * 子类给出会话类型（0 本站，其他为跨站），创建消息对象并补充各自的字段。
 */
public abstract class MessageParser {

    public abstract int getChatType();

    public abstract ChatMessage createMessage();

    public abstract void fillMessage(ChatMessage message, JSONObject itemData);

    public abstract void onParsed(JSONObject parsedJson);

    public ArrayList<ChatMessage> parseMessages(JSONObject data) throws JSONException {
        ArrayList<ChatMessage> messages = new ArrayList<>();
        JSONArray items = data == null ? null : data.optJSONArray("messages");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ChatMessage message = createMessage();
            ChatMessageParser.fillCommon(message, item);
            message.chatType = getChatType();
            fillMessage(message, item);
            messages.add(message);
        }
        if (data != null) {
            onParsed(data);
        }
        return messages;
    }
}
