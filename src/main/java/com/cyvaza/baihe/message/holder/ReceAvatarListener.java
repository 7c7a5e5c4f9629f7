package com.cyvaza.baihe.message.holder;

/** The load of a baihe chat row's avatar (the other side's). */
class ReceAvatarListener extends AvatarLoadListener {

    ReceAvatarListener(ChatBaseViewHolder holder) {
    }
}
