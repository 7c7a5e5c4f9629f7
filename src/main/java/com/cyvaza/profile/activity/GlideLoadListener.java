package com.cyvaza.profile.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** The avatar's load: a failed load keeps the default logo. */
class GlideLoadListener implements RequestListener<Drawable> {

    private final BaiheProfileActivity activity;

    GlideLoadListener(BaiheProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.avatarImage.setImageResource(com.cyvaza.profile.R.drawable.jy_default_text_logo);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
