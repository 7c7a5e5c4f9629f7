/*
 * Receives a CameraOptions through accept so a caller can set camera choices.
 */
package com.cyvaza.libs.file.chooser.options.camera;

/**
 * 功能描述:照相机回调
 */

public interface CameraCallback {
    void accept(CameraOptions option);
}
