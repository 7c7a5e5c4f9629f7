package com.cyvaza.chatgroup.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** The load of a sender's avatar: on failure the default avatar (the request's error image) shows. */
class ReceAvatarLoadListener implements g<Drawable> {

    private final BaseChatViewHolder holder;

    ReceAvatarLoadListener(BaseChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {

        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
