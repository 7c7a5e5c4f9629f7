package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A room row's tag picture: hidden where it can't be had. */
class TagImageListener implements RequestListener<Drawable> {

    private final LiveListItemViewHolder holder;

    TagImageListener(LiveListItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.ivLiveRoomTag.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
