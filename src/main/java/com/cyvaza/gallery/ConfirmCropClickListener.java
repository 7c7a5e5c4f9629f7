package com.cyvaza.gallery;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The crop is given up: the local broadcast ACTION_CROP_CANCEL goes out and the cropper closes. */
class ConfirmCropClickListener implements DialogInterface.OnClickListener {

    private final JY_ImageCropper page;

    ConfirmCropClickListener(JY_ImageCropper page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent(JY_ImageCropper.ACTION_CROP_CANCEL));
        page.finish();
    }
}
