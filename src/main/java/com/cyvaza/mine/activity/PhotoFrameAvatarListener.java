package com.cyvaza.mine.activity;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/** 相框页顶部的本人头像：取到就放上，取不到留下默认图。 */
public class PhotoFrameAvatarListener implements RequestListener<Drawable> {

    final PhotoFrameActivity activity;

    public PhotoFrameAvatarListener(PhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.avatarImage.setImageDrawable(resource);
        return true;
    }
}
