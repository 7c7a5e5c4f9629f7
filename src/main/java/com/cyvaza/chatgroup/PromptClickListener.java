package com.cyvaza.chatgroup;

import android.view.View;

/** The new-message prompt: goes to the newest message. */
class PromptClickListener implements View.OnClickListener {

    private final ChatGroupActivity activity;

    PromptClickListener(ChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToBottom();
    }
}
