package com.cyvaza.chatgroup.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/** The load of a sender's avatar: on failure the default avatar (the request's error image) shows. */
class ReceAvatarLoadListener implements RequestListener<Drawable> {

    private final BaseChatViewHolder holder;

    ReceAvatarLoadListener(BaseChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
