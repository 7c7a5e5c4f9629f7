package com.cyvaza.chatgroup.widget;

/** A group card's picture: once loaded it fills the card's background, as the big card's does. */
class SmallImageRequestListener extends BigImageRequestListener {

    SmallImageRequestListener(ChatGroupListItemView view) {
        super(view);
    }
}
