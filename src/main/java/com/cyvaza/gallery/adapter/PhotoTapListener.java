package com.cyvaza.gallery.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on the big photo closes the preview. */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    private final PhotoPreviewAdapter adapter;

    PhotoTapListener(PhotoPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
