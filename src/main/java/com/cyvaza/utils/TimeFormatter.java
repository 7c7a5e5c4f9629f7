package com.cyvaza.utils;

import com.cyvaza.libs.im.chatdetail.time.ChatTimeFormat;

/** Time texts of the chat message rows (times in milliseconds), on the chat page's formats. */
public class TimeFormatter {

    /** A row's time line: 刚刚, today's hour, 昨天, a weekday, a date. */
    public static String formatChatTime(long time) {
        return ChatTimeFormat.formatMessageTime(time);
    }

    /** A centred notice's date with its hour. */
    public static String format(long time) {
        return ChatTimeFormat.formatDetailedMessageTime(time);
    }
}
