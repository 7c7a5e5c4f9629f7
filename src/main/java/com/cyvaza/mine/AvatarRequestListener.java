package com.cyvaza.mine;

/** 头像换过后重新取的头像（同 {@link AvatarLoadListener}）。 */
class AvatarRequestListener extends AvatarLoadListener {

    AvatarRequestListener(MineFragment fragment) {
        super(fragment);
    }
}
