package com.cyvaza.gallery;

import android.content.DialogInterface;

/** The crop goes on: only the question closes. */
class CancelCropClickListener implements DialogInterface.OnClickListener {

    CancelCropClickListener(JY_ImageCropper page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
