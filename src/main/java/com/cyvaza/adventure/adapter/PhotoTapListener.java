package com.cyvaza.adventure.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on an onlooker photo closes the photo page. */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final PhotoViewPagerAdapter adapter;

    PhotoTapListener(PhotoViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
