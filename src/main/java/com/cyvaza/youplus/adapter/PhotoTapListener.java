package com.cyvaza.youplus.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on a life photo closes the photo page. */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final UPlusLifePhotoPagerAdapter adapter;

    PhotoTapListener(UPlusLifePhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
