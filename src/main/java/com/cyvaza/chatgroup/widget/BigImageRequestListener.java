package com.cyvaza.chatgroup.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/** A group card's picture: once loaded it fills the card's background (the default one otherwise). */
class BigImageRequestListener implements RequestListener<Drawable> {

    private final ChatGroupListItemView view;

    BigImageRequestListener(ChatGroupListItemView view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        view.bgImage.setBackground(null);
        return false;
    }
}
