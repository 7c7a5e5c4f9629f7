package com.cyvaza.libs.txvideo.faceunity.activity;

import android.view.View;

/** A tap on the photo closes the beauty panel. */
class EditPhotoClickListener implements View.OnClickListener {

    private final FUPhotoEditActivity activity;

    EditPhotoClickListener(FUPhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.beautyControlView.setVisibility(View.GONE);
    }
}
