package com.cyvaza.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/**
 * A big photo's load: the loading layer goes once it is shown; a failed load leaves the layer with
 * its retry text (a tap on it loads again).
 */
class PhotoLoadListener implements g<Drawable> {
    private final PhotoPreviewAdapter adapter;
    private final PhotoPreviewAdapter.PageViews views;

    PhotoLoadListener(PhotoPreviewAdapter adapter, PhotoPreviewAdapter.PageViews views) {
        this.adapter = adapter;
        this.views = views;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        views.loadingLayout.setVisibility(View.VISIBLE);
        views.loadingText.setText(com.cyvaza.framework.R.string.jy_photopreview_load_failed);
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        views.loadingLayout.setVisibility(View.GONE);
        return false;
    }
}
