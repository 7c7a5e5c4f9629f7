package com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** The load of a sent row's avatar: on failure the default avatar (the request's error image) shows. */
class RightAvatarListener implements RequestListener<Drawable> {

    private final RightSummaryMsgBaseViewHolder holder;

    RightAvatarListener(RightSummaryMsgBaseViewHolder holder) {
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
