package com.cyvaza.adventure.viewholder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/** An onlooker row's image load: the image goes into the row's view; a failed load leaves the view as it is. */
class RowImageLoadListener implements g<Drawable> {

    private final ImageView view;

    RowImageLoadListener(ImageView view) {
        this.view = view;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        view.setImageDrawable(resource);
        return true;
    }
}
