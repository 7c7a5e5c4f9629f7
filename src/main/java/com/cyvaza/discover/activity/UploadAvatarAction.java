package com.cyvaza.discover.activity;

import android.content.DialogInterface;

/** The avatar prompt's upload button: opens the albums to pick and upload an avatar. */
class UploadAvatarAction implements DialogInterface.OnClickListener {

    private final MeetHomeActivity page;

    UploadAvatarAction(MeetHomeActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.openGallery();
    }
}
