package com.cyvaza.adventure.viewholder;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** An onlooker photo row's load: a failed photo leaves the row's placeholder. */
class ImageLoadListener implements g<Drawable> {

    private final OnlookersAdventureDetailImageViewHolder holder;

    ImageLoadListener(OnlookersAdventureDetailImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.ivPhoto.setImageDrawable(resource);
        return true;
    }
}
