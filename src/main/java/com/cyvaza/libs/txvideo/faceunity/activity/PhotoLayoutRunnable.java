package com.cyvaza.libs.txvideo.faceunity.activity;

import android.view.ViewGroup;

/** Gives the photo's surface the size fitted to the screen (on the main thread). */
class PhotoLayoutRunnable implements Runnable {

    private final FUPhotoEditActivity activity;
    private final ViewGroup.LayoutParams layoutParams;

    PhotoLayoutRunnable(FUPhotoEditActivity activity, ViewGroup.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        activity.glSurfaceView.setLayoutParams(layoutParams);
    }
}
