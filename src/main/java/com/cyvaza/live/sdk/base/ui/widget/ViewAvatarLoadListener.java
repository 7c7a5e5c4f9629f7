package com.cyvaza.live.sdk.base.ui.widget;

import android.widget.ImageView;

/**
 * An avatar of {@link QChatLinearLayout}: the default avatar where the picture can't be had.
 */
class ViewAvatarLoadListener extends AvatarLoadListener {

    ViewAvatarLoadListener(QChatLinearLayout layout, ImageView view) {
        super(view);
    }
}
