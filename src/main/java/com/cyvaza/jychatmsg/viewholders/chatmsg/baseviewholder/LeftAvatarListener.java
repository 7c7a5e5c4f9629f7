package com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** The load of a received row's avatar: on failure the default avatar (the request's error image) shows. */
class LeftAvatarListener implements g<Drawable> {

    private final LeftSummaryMsgBaseViewHolder holder;

    LeftAvatarListener(LeftSummaryMsgBaseViewHolder holder) {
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
