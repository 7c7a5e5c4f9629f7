package com.cyvaza.live.sdk.base.ui.widget;

/**
 * The avatar at an index of {@link QChatLinearLayout}'s row, reloaded: the default avatar where the
 * picture can't be had.
 */
class IndexedAvatarLoadListener extends ViewAvatarLoadListener {

    IndexedAvatarLoadListener(QChatLinearLayout layout, int index) {
        super(layout, layout.viewList.get(index));
    }
}
