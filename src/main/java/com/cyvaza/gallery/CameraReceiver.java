package com.cyvaza.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The cropper's or the editor's result for the camera's photo: it is the pick, or the pick is cancelled. */
class CameraReceiver extends BroadcastReceiver {

    private final JY_CameraHelperActivity page;

    CameraReceiver(JY_CameraHelperActivity page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JY_ImageCropper.ACTION_CROP_CANCEL.equals(intent.getAction())) {
            JY_GalleryBaseActivity.pickerConfig.getListener().onPickCanceled();
            page.finish();
            return;
        }
        String path = intent.getStringExtra(JY_ImageCropper.EXTRA_COMPRESS_PATH);
        if (path == null) {
            path = intent.getStringExtra(JY_ImageCropper.EXTRA_RESULT_PATH);
        }
        page.pickResult.setPath(path);
        page.finishWithResult();
    }
}
