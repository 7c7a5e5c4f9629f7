package com.cyvaza.libs.txvideo.faceunity.activity;

import android.content.DialogInterface;

/** "Confirm" in the leave dialog: the edits are dropped, the caller is told so and the page closes. */
class PhotoEditConfirmListener implements DialogInterface.OnClickListener {

    private final FUPhotoEditActivity activity;

    PhotoEditConfirmListener(FUPhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendResultBroadcast(FUPhotoEditActivity.ACTION_CANCEL);
        activity.finish();
    }
}
