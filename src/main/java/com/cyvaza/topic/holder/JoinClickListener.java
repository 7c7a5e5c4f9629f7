package com.cyvaza.topic.holder;

import android.view.View;

/** A topic row's "join" button: the topic opens, as a tap on the row does. */
class JoinClickListener implements View.OnClickListener {

    private final TopicListHolder holder;

    JoinClickListener(TopicListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onItemClicked();
    }
}
