package com.cyvaza.chatbackground;

import android.content.Context;

import com.cyvaza.libs.im.setting.bubble.ChatBackgroundPrefs;

/**
 * The chat backgrounds kept per page tag ("group": the chat group rooms): {@link ChatBackgroundPrefs}
 * under the names the chat group pages and the background list use.
 */
public class ChatBackgroundStore extends ChatBackgroundPrefs {

    public static String getBackgroundPath(Context context, String tag) {
        return getBackground(context, tag);
    }

    public static String getBackgroundId(Context context, String tag) {
        return getSelectedBackground(context, tag);
    }
}
