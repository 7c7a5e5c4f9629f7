package com.cyvaza.chatgroup.holder;

/** The load of a sender's avatar: on failure the default avatar (the request's error image) shows (as a received row's). */
class SendAvatarLoadListener extends ReceAvatarLoadListener {

    SendAvatarLoadListener(BaseChatViewHolder holder) {
        super(holder);
    }
}
