package com.cyvaza.profile.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** The card's logo: shown once loaded, its place left empty when it fails. */
class LogoLoadListener implements g<Drawable> {

    private final GetCardActivity page;

    LogoLoadListener(GetCardActivity page) {
        this.page = page;
    }

    @Override
    public boolean a(@Nullable GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        page.logoImage.setVisibility(View.INVISIBLE);
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        page.logoImage.setVisibility(View.VISIBLE);
        return false;
    }
}
