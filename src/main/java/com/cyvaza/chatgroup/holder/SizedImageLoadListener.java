package com.cyvaza.chatgroup.holder;

import android.widget.ImageView;

/** The load of a picture message into its sized view: the view shows once the picture is there, as a local picture's does. */
class SizedImageLoadListener extends LocalImageLoadListener {

    SizedImageLoadListener(BaseImageViewHolder holder, ImageView imageView) {
        super(holder, imageView);
    }
}
