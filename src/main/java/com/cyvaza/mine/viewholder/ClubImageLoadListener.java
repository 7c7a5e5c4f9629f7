package com.cyvaza.mine.viewholder;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** 会员俱乐部一行的图：取到就放上。 */
public class ClubImageLoadListener implements g<Drawable> {

    private final ClubViewHolder holder;

    public ClubImageLoadListener(ClubViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(@Nullable GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.imageView.setImageDrawable(resource);
        return true;
    }
}
