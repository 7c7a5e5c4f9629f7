package com.cyvaza.wish;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/**
 * The picked picture's preview: when it cannot be read, the page has no picture.
 */
class PicLoadListener implements g<Drawable> {

    private final WishPublishActivity activity;

    PicLoadListener(WishPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        activity.picUrl = null;
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
