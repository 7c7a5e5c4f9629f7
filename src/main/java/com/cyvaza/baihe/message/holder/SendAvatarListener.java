package com.cyvaza.baihe.message.holder;

/** The load of a baihe chat row's avatar (one's own). */
class SendAvatarListener extends AvatarLoadListener {

    SendAvatarListener(ChatBaseViewHolder holder) {
    }
}
