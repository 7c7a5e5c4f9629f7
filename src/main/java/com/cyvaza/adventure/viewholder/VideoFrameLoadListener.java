package com.cyvaza.adventure.viewholder;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** An onlooker video row's first frame: a failed frame leaves the row's frame empty. */
class VideoFrameLoadListener implements g<Drawable> {

    private final OnlookersAdventureDetailVideoViewHolder holder;

    VideoFrameLoadListener(OnlookersAdventureDetailVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.ivFrame.setImageDrawable(resource);
        return true;
    }
}
