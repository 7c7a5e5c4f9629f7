package com.cyvaza.myhome.callback;

import java.io.File;

/**
 * What an identify page shows of its certificate photo's upload: the progress, the failure's
 * message, and the picked file with the address the server keeps it under.
 */
public interface PhotoUploadView {

    void needShowProgress();

    void needDismissProgress();

    void onUploadFailed(String errorMsg);

    void onIdentifyImageUploaded(File file, String imagePath);

    /** The upload's result under the name the education and estate identify pages give it. */
    default void onUploadSuccess(File file, String photoURL) {
        onIdentifyImageUploaded(file, photoURL);
    }
}
