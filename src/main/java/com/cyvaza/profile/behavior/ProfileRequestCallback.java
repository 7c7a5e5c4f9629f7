package com.cyvaza.profile.behavior;

import java.io.File;

/** A page that sends a certificate photo through AuthType and is told of its progress and result. */
public interface ProfileRequestCallback {

    default void onSubmitted(String msg) {
        onSaveSuccess(msg);
    }

    /** The certificate kept, under the name the estate page hears it by. */
    default void onSaveSuccess(String msg) {
    }

    /** A message for the user, under the name the estate page shows it by. */
    default void showToast(String msg) {
    }

    void needShowProgress();

    void needDismissProgress();

    /** The backend kept the photo content; address is its message. */
    void onUploadSuccess(File content, String address);

    default void onPageLoaded() {
    }
}
