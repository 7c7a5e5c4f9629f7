package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** The load of an advert row's picture: Glide shows the picture (or nothing) itself. */
class AdvertLoadListener implements RequestListener<Drawable> {

    private final CenterAdvertViewHolder holder;

    AdvertLoadListener(CenterAdvertViewHolder holder) {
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
