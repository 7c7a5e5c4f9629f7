package com.cyvaza.utils;

import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.framework.db.data.Conversation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the chat socket's messages into the chat beans. A message: "msgid", "from", "to" (uids),
 * "ack" (1: the server's answer to a message this user sent, 0: a received one), "type" (a
 * ChatInfo type, text when missing), "chatmsg" (the text or file url), "nick" and "from_avatar"
 * (the sender), "ctime" (seconds) and "insk" (the session key). A list is the array under "data".
 * A conversation profile: "uid", "3" (nickname), "avatar" and "244" (1: vip), as the server's
 * top-user list has them.
 */
public class ChatTextFormatter {

    public static ChatInfo parseChatInfo(JSONObject obj) {
        ChatInfo chat = new ChatInfo();
        chat.msgId = obj.optString("msgid");
        chat.fuid = obj.optLong("from");
        chat.tuid = obj.optLong("to");
        chat.ack = obj.optInt("ack");
        chat.type = obj.optInt("type", ChatInfo.TYPE_TEXT);
        chat.content = obj.optString("chatmsg");
        chat.nickname = obj.optString("nick");
        chat.fromavatar = obj.optString("from_avatar");
        chat.dateline = obj.optLong("ctime") * 1000;
        chat.insk = obj.optLong("insk");
        // The conversation is with the other side: the sender of a received message, the
        // receiver of one this user sent.
        chat.gid = chat.ack == 1 ? chat.tuid : chat.fuid;
        chat.source = chat.ack == 1 ? ChatInfo.SOURCE_SEND : ChatInfo.SOURCE_RECEIVER;
        return chat;
    }

    /**
     * Fills what the lists show: the summary (the text, or the kind of a media message) and, for a
     * message of this user's, its source and read mark.
     */
    public static void formatChatInfo(ChatInfo chat, boolean sentByMe) {
        if (sentByMe) {
            chat.source = ChatInfo.SOURCE_SEND;
            chat.isRead = true;
        }
        switch (chat.type) {
            case ChatInfo.TYPE_AUDIO:
                chat.summary = "[语音]";
                break;
            case ChatInfo.TYPE_IMG:
            case ChatInfo.TYPE_GIF:
            case ChatInfo.TYPE_GIF_FACE:
                chat.summary = "[图片]";
                break;
            default:
                chat.summary = chat.content;
        }
    }

    public static ArrayList<ChatInfo> parseChatInfoList(JSONObject obj) {
        ArrayList<ChatInfo> list = new ArrayList<>();
        JSONArray array = obj.optJSONArray("data");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            ChatInfo chat = parseChatInfo(item);
            formatChatInfo(chat, chat.ack == 1);
            list.add(chat);
        }
        return list;
    }

    public static ArrayList<Conversation> parseConversationList(JSONObject obj) {
        ArrayList<Conversation> list = new ArrayList<>();
        JSONArray array = obj.optJSONArray("data");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            Conversation conversation = new Conversation();
            conversation.uid = item.optLong("uid");
            conversation.nickname = item.optString("3");
            conversation.avatar = item.optString("avatar");
            conversation.isVip = item.optInt("244") == 1;
            list.add(conversation);
        }
        return list;
    }

    public static String parseLink(JSONObject obj) {
        return obj.optString("link");
    }

    public static String parseGo(JSONObject obj) {
        return obj.optString("go");
    }
}
