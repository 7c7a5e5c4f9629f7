package com.cyvaza.discover.activity;

import android.content.DialogInterface;

/** The avatar prompt's cancel button: the prompt is settled and the meet page acts again. */
class UploadCancelAction implements DialogInterface.OnClickListener {

    private final MeetHomeActivity page;

    UploadCancelAction(MeetHomeActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.refreshUserFragment(true);
    }
}
