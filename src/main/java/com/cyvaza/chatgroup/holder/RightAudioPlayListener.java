package com.cyvaza.chatgroup.holder;

import com.cyvaza.chatgroup.bean.message.ChatGroupAudioMessage;

/** A sent voice message playing (the row's id is its file). */
class RightAudioPlayListener extends AudioPlayListener {

    RightAudioPlayListener(RightAudioViewHolder holder) {
        super(holder);
    }
}
