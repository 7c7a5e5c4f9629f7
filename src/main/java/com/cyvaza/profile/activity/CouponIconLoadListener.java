package com.cyvaza.profile.activity;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/**
 * The coupon's icon: the request's own placeholder and failure image (the default coupon icon)
 * show, so neither outcome needs more.
 */
class CouponIconLoadListener implements RequestListener<Drawable> {

    CouponIconLoadListener(GetCardActivity page) {
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
