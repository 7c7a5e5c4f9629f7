package com.cyvaza.live.sdk.base.ui.widget;

import android.widget.ImageView;

/**
 * The "more" icon after the link-mic avatars: the default avatar where it can't be had, as an
 * avatar.
 */
class MoreIconLoadListener extends AvatarLoadListener {

    MoreIconLoadListener(JYLinkMicLinearLayout layout, ImageView view) {
        super(layout, view);
    }
}
