package com.cyvaza.mine.activity;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** 相框页顶部的本人头像：取到就放上，取不到留下默认图。 */
public class PhotoFrameAvatarListener implements g<Drawable> {

    final PhotoFrameActivity activity;

    public PhotoFrameAvatarListener(PhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(@Nullable GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.avatarImage.setImageDrawable(resource);
        return true;
    }
}
