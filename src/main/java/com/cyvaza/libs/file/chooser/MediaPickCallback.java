package com.cyvaza.libs.file.chooser;

import syvelio.mage.media.beans.MediaElement;

import java.util.ArrayList;

/**
 * 图片选择结果回调
 */

public interface MediaPickCallback {

    /**
     * Called when recording or cropping is abandoned.
     */
    void onCancel();

    void onResult(ArrayList<MediaElement> file);

    /**
     * Receives the denied permissions.
     */
    default void onPermissionResult(String[] permissions) {
        onPermissionDenied(permissions);
    }

    /** The denied permissions, under the name the upload dialogs override. */
    default void onPermissionDenied(String[] permissions) {
    }

}
