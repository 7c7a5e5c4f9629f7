package com.cyvaza.re.ui.activity.msg.video;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The end of a video page's picture load: the loaded image (as a GlideDrawable) or the failure. Each
 * returns whether it handled the view itself; false leaves it to Glide (its error image).
 */
public abstract class BaseGlideListener implements RequestListener<Drawable> {

    public abstract boolean onResourceReady(GlideDrawable resource);

    public abstract boolean onLoadFailed();

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return onLoadFailed();
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        return onResourceReady(GlideDrawable.of(resource));
    }
}
