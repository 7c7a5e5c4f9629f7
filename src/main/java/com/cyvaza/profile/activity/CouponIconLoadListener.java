package com.cyvaza.profile.activity;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/**
 * The coupon's icon: the request's own placeholder and failure image (the default coupon icon)
 * show, so neither outcome needs more.
 */
class CouponIconLoadListener implements g<Drawable> {

    CouponIconLoadListener(GetCardActivity page) {
    }

    @Override
    public boolean a(@Nullable GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
