package com.cyvaza.sdk.im.utils;

import com.cyvaza.libs.im.chatdetail.time.ChatTimeFormat;

/**
 * 聊天时间格式化：会话时间与消息时间的格式（毫秒时间戳）沿用 ChatTimeFormat
 */
public class TimeFormatUtil extends ChatTimeFormat {

    public static String formatTime(long time) {
        return formatMessageTime(time);
    }
}
