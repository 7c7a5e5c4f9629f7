package com.cyvaza.framework.listeners;

/**
 * Hears the upload of one life photo.
 */
public interface UploadLifePhotoListener {

    void onUploadSuccess(String response);

    void onUploadFinish();

    void onRequestError(int requestCode, int errorCode, String errorMsg);

    void onUploadFailed(String errorMsg);
}
