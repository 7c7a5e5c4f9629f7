package com.cyvaza.adventure.viewholder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/** An onlooker row's image load: the image goes into the row's view; a failed load leaves the view as it is. */
class RowImageLoadListener implements RequestListener<Drawable> {

    private final ImageView view;

    RowImageLoadListener(ImageView view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        view.setImageDrawable(resource);
        return true;
    }
}
