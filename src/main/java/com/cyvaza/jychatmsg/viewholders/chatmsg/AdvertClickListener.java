package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;

/** A tap on an advert row's picture: the row's own click, which hands its message to the chat page. */
class AdvertClickListener implements View.OnClickListener {

    private final CenterAdvertViewHolder holder;

    AdvertClickListener(CenterAdvertViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onClick(v);
    }
}
