package com.cyvaza.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The cropper's or the editor's result for the album screen: a finished crop (or edit) is the
 * picked photo, a cancelled crop leaves the albums open for another pick.
 */
class ImageEditReceiver extends BroadcastReceiver {

    private final JY_Albums page;

    ImageEditReceiver(JY_Albums page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JY_ImageCropper.ACTION_CROP_CANCEL.equals(intent.getAction()) || JY_GalleryBaseActivity.pickerConfig == null) {
            return;
        }
        String path = intent.getStringExtra(JY_ImageCropper.EXTRA_COMPRESS_PATH);
        if (path == null) {
            path = intent.getStringExtra(JY_ImageCropper.EXTRA_RESULT_PATH);
        }
        page.pickResult.setPath(path);
        page.returnResult();
    }
}
