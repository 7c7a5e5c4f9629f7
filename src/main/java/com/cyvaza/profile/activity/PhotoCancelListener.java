package com.cyvaza.profile.activity;

import android.content.DialogInterface;

/** The own photo page's delete prompt declined: the prompt closes and nothing is deleted. */
class PhotoCancelListener implements DialogInterface.OnClickListener {

    PhotoCancelListener(MyPhotoActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
