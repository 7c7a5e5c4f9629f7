package com.cyvaza.chatbubble;

import android.view.View;

/** A tap on a bubble: the adapter's listener gets its position. */
class BubbleClickListener implements View.OnClickListener {
    private final ChatBubbleAdapter adapter;
    private final int position;

    BubbleClickListener(ChatBubbleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onBubbleSelected(position);
        }
    }
}
