package com.cyvaza.chatgroup.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** The load of a picture message into its sized view: the view shows once the picture is there. */
class LocalImageLoadListener implements g<Drawable> {

    private final ImageView imageView;

    LocalImageLoadListener(BaseImageViewHolder holder, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
