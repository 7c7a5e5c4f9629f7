package com.cyvaza.youplus.im;

import android.view.View;

/**
 * The banner's back button leaves the chat.
 */
class BackClickListener implements View.OnClickListener {

    private final ChatActivity activity;

    BackClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
