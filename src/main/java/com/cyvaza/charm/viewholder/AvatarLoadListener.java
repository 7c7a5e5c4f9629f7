package com.cyvaza.charm.viewholder;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A board row's avatar: a failed load leaves the row's placeholder in place. */
public class AvatarLoadListener implements RequestListener<Drawable> {

    private final CharmUserViewHolder holder;

    public AvatarLoadListener(CharmUserViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.iv_avatar.setImageResource(com.cyvaza.charm.R.drawable.jy_framework_no_user);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
