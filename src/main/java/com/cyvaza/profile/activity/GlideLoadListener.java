package com.cyvaza.profile.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.g;
import com.bumptech.glide.request.a.p;

/** The avatar's load: a failed load keeps the default logo. */
class GlideLoadListener implements g<Drawable> {

    private final BaiheProfileActivity activity;

    GlideLoadListener(BaiheProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        activity.avatarImage.setImageResource(com.cyvaza.profile.R.drawable.jy_default_text_logo);
        return true;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
