package com.cyvaza.profile.behavior;

import android.content.Context;

import java.io.File;

/** A page that uploads a certificate photo through the profile's AuthType. */
public interface UploadPhotoBehavior {

    Context getContext();

    void onPageReady();

    void needShowProgress();

    void needDismissProgress();

    /** The photo was picked and kept at tempURL. */
    void onUploadFinished(File uploadFile, String tempURL);

    /** The backend kept the certificate; result is its message. */
    void onUploadSuccess(String result);
}
