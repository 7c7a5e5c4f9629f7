package com.cyvaza.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/**
 * A big photo's load: the loading layer goes once it is shown; a failed load leaves the layer with
 * its retry text (a tap on it loads again).
 */
class PhotoLoadListener implements RequestListener<Drawable> {
    private final PhotoPreviewAdapter adapter;
    private final PhotoPreviewAdapter.PageViews views;

    PhotoLoadListener(PhotoPreviewAdapter adapter, PhotoPreviewAdapter.PageViews views) {
        this.adapter = adapter;
        this.views = views;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        views.loadingLayout.setVisibility(View.VISIBLE);
        views.loadingText.setText(com.cyvaza.framework.R.string.jy_photopreview_load_failed);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        views.loadingLayout.setVisibility(View.GONE);
        return false;
    }
}
