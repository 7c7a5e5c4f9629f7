package com.cyvaza.libs.txvideo.faceunity.activity;

import android.content.DialogInterface;

/** "Cancel" in the leave dialog: the editing goes on. */
class PhotoEditCancelListener implements DialogInterface.OnClickListener {

    private final FUPhotoEditActivity activity;

    PhotoEditCancelListener(FUPhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
