package com.cyvaza.cmn.media;

import android.app.Activity;

/**
 * The media selector's opening under the name the certificate upload pages call
 * ({@link MediaPickerLauncher} does the work).
 */
public class MediaSelector {

    public static void open(Activity activity) {
        MediaPickerLauncher.launch(activity);
    }
}
