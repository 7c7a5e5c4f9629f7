package com.cyvaza.profile.activity;

/** The own photo page's second delete prompt declined: closes as {@link PhotoCancelListener}. */
class VideoCancelListener extends PhotoCancelListener {

    VideoCancelListener(MyPhotoActivity activity) {
        super(activity);
    }
}
