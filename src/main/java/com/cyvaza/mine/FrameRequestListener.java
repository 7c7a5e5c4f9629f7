package com.cyvaza.mine;

/** 头像框换过后重新取的头像框（同 {@link FrameLoadListener}）。 */
class FrameRequestListener extends FrameLoadListener {

    FrameRequestListener(MineFragment fragment) {
        super(fragment);
    }
}
