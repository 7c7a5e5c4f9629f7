package com.cyvaza.chatgroup.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** A group card's picture: once loaded it fills the card's background (the default one otherwise). */
class BigImageRequestListener implements g<Drawable> {

    private final ChatGroupListItemView view;

    BigImageRequestListener(ChatGroupListItemView view) {
        this.view = view;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        view.bgImage.setBackground(null);
        return false;
    }
}
