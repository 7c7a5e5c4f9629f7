package com.cyvaza.chatbubble.util;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.chatbubble.AuthResultHandler;
import com.cyvaza.chatbubble.ChatBubble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link com.cyvaza.chatbubble.store.ChatBubbleSelectionStore} under the name the chat message rows
 * use: the bubble a message's ext names (its {@code bubbleID}, the key the sender puts it under)
 * and that bubble put on a row.
 */
public class ChatBubbleSelectionStore extends com.cyvaza.chatbubble.store.ChatBubbleSelectionStore {

    public static AuthResultHandler parse(String ext) {
        AuthResultHandler handler = new AuthResultHandler();
        try {
            handler.bubbleId = new JSONObject(ext).optString("bubbleID");
        } catch (JSONException e) {
            return handler;
        }
        ChatBubble bubble = getBubble(handler.bubbleId);
        handler.categoryId = bubble.categoryId;
        handler.imageUrl = bubble.imageUrl;
        handler.leftFile = bubble.leftFile;
        handler.rightFile = bubble.rightFile;
        handler.textColor = bubble.textColor;
        return handler;
    }

    public static void apply(Activity activity, AuthResultHandler handler, int side, LinearLayout layout, TextView text) {
        applyBubble(activity, handler, side, layout, text);
    }
}
