package com.cyvaza.profile.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on a photo closes the photo page. */
class MyPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final MyPhotoViewPagerAdapter adapter;

    MyPhotoTapListener(MyPhotoViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
