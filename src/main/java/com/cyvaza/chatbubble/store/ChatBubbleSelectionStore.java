package com.cyvaza.chatbubble.store;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.chatbubble.ChatBubble;
import com.cyvaza.chatbubble.ChatBubbleSelection;
import com.cyvaza.libs.im.bean.ChatBubbleBean;
import com.cyvaza.libs.im.setting.bubble.ChatBubbleHelper;
import com.cyvaza.libs.im.setting.cache.ChatBubbleCache;

import syvelio.mage.utils.StringUtils;

/**
 * The chat bubbles of message rows: the user's chosen one (the id the bubble page keeps,
 * {@link ChatBubbleHelper}), a bubble by id from the loaded catalogue ({@link ChatBubbleCache}), and
 * a bubble put on a row (its side's nine-patch file and text colour; none: the row's default).
 */
public class ChatBubbleSelectionStore {

    public static String getSelectedBubbleId(Context context, String defaultId) {
        String id = ChatBubbleHelper.getBubbleData();
        return StringUtils.isEmpty(id) ? defaultId : id;
    }

    public static ChatBubbleSelection getSelection(Context context, String defaultId) {
        return getSelection(getSelectedBubbleId(context, defaultId));
    }

    public static ChatBubbleSelection getSelection(String id) {
        return getBubble(id);
    }

    public static ChatBubble getBubble(String id) {
        if (!StringUtils.isEmpty(id)) {
            ChatBubbleCache cache = ChatBubbleCache.getInstance();
            for (int i = 0; i < cache.getBubbleCount(); i++) {
                ChatBubbleBean bean = cache.getBubble(i);
                if (id.equals(bean.getId())) {
                    return new ChatBubble(bean);
                }
            }
        }
        return new ChatBubble();
    }

    /** side 1: a received row (left), 2: a sent row (right). */
    public static void applyBubble(Activity activity, ChatBubbleSelection bubble, int side, LinearLayout layout, TextView text) {
        if (bubble == null) {
            return;
        }
        String file = side == 1 ? bubble.leftFile : bubble.rightFile;
        if (!StringUtils.isEmpty(file)) {
            ChatBubbleHelper.setNinePatchBackground(activity, file, layout);
        }
        if (!StringUtils.isEmpty(bubble.textColor)) {
            try {
                text.setTextColor(Color.parseColor(bubble.textColor));
            } catch (IllegalArgumentException e) {
                // a colour the row cannot read: the row's own
            }
        }
    }
}
