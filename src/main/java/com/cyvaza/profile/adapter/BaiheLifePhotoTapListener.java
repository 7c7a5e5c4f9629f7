package com.cyvaza.profile.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on a life photo closes the photo page. */
class BaiheLifePhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final BaiheLifePhotoPagerAdapter adapter;

    BaiheLifePhotoTapListener(BaiheLifePhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
