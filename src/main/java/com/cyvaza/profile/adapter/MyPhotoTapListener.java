package com.cyvaza.profile.adapter;

import android.app.Activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on a photo closes the photo page. */
class MyPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final Activity activity;

    MyPhotoTapListener(MyPhotoViewPagerAdapter adapter) {
        this(adapter.activity);
    }

    MyPhotoTapListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finish();
    }
}
