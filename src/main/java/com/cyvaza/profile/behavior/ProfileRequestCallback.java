package com.cyvaza.profile.behavior;

import java.io.File;

/** A page that sends a certificate photo through AuthType and is told of its progress and result. */
public interface ProfileRequestCallback {

    void onSubmitted(String msg);

    void onError(String msg);

    void needShowProgress();

    void needDismissProgress();

    /** The backend kept the photo content; address is its message. */
    void onUploadSuccess(File content, String address);

    void onPageLoaded();
}
