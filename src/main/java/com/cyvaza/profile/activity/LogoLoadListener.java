package com.cyvaza.profile.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/** The card's logo: shown once loaded, its place left empty when it fails. */
class LogoLoadListener implements RequestListener<Drawable> {

    private final GetCardActivity page;

    LogoLoadListener(GetCardActivity page) {
        this.page = page;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        page.logoImage.setVisibility(View.INVISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        page.logoImage.setVisibility(View.VISIBLE);
        return false;
    }
}
