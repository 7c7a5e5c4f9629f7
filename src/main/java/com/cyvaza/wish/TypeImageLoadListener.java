package com.cyvaza.wish;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/**
 * A wish type's picture: Glide shows it as loaded, or the default picture when it fails.
 */
class TypeImageLoadListener implements g<Drawable> {

    private final WishTypeActivity.WishTypeAdapter adapter;
    private final ImageView image;

    TypeImageLoadListener(WishTypeActivity.WishTypeAdapter adapter, ImageView image) {
        this.adapter = adapter;
        this.image = image;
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
