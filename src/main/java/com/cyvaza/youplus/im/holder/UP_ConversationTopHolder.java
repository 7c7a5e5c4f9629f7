package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvaza.youplus.R;

/**
 * A sticky conversation row: the conversation row on the top row's background; it opens the chat
 * but has no delete menu.
 */
public class UP_ConversationTopHolder extends UP_ConversationHolder {

    public static final int LAYOUT_ID = R.layout.up_item_conversation_top;

    public UP_ConversationTopHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
