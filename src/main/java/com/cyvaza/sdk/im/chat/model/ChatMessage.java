package com.cyvaza.sdk.im.chat.model;

import org.json.JSONObject;

/**
 * 聊天页面上的一条消息：包装数据库中的消息，读出其内容中的各项。
 */
public class ChatMessage {

    public final com.cyvaza.sdk.im.db.entity.ChatMessage message;

    public ChatMessage(com.cyvaza.sdk.im.db.entity.ChatMessage message) {
        this.message = message;
    }

    /** 语音地址：内容中的 audioURL */
    public String getAudioUrl() {
        try {
            return new JSONObject(message.content).optString("audioURL");
        } catch (Exception e) {
            return "";
        }
    }

    /** 语音下载到本机的文件 */
    public String getAudioFilePath() {
        return message.localFilePath;
    }
}
