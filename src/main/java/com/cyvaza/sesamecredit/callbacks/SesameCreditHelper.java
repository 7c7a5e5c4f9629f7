package com.cyvaza.sesamecredit.callbacks;

import android.content.Context;

/**
 * Hears how the authorisation's result was handed to the backend ({@link com.cyvaza.sesamecredit.SesameAuthCallback}).
 */
public interface SesameCreditHelper {

    Context getContext();

    void onUploadSuccess();

    void onUploadFail();
}
