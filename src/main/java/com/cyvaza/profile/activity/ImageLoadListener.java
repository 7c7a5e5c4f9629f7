package com.cyvaza.profile.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.g;
import com.bumptech.glide.request.a.p;

/** The finance verification icon: hidden again when its image cannot be loaded. */
class ImageLoadListener implements g<Drawable> {

    private final BaiheProfileActivity activity;

    ImageLoadListener(BaiheProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        activity.financeImage.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
