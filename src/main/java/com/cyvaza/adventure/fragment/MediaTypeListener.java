package com.cyvaza.adventure.fragment;

import android.content.DialogInterface;

import com.cyvaza.adventure.R;

/**
 * The task page's choice of how to make the answer: a photo task offers a photo taken or photos
 * from the album; a video or voice task offers recording, which this build has no recorder for.
 */
class MediaTypeListener implements DialogInterface.OnClickListener {

    private final DoTaskFragment fragment;

    MediaTypeListener(DoTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!"1".equals(fragment.task.getMediaType())) {
            fragment.showMessage(fragment.getResString(R.string.jy_adventure_record_unavailable));
        } else if (which == 0) {
            fragment.pickImage();
        } else {
            fragment.pickMedia();
        }
    }
}
