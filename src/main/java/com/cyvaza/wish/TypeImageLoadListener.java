package com.cyvaza.wish;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/**
 * A wish type's picture: Glide shows it as loaded, or the default picture when it fails.
 */
class TypeImageLoadListener implements RequestListener<Drawable> {

    private final WishTypeActivity.WishTypeAdapter adapter;
    private final ImageView image;

    TypeImageLoadListener(WishTypeActivity.WishTypeAdapter adapter, ImageView image) {
        this.adapter = adapter;
        this.image = image;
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
