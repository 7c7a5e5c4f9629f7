package com.cyvaza.framework.camera;

import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import syvelio.mage.log.Logger;

/**
 * A picture taken: the JPEG is saved in the app's picture folder, its path becomes the screen's
 * picture path, and the preview runs again for the next shot.
 */
class PictureTakenCallback implements Camera.PictureCallback {

    private final CameraActivity activity;

    PictureTakenCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File file = new File(activity.getExternalFilesDir("camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            activity.picturePath = file.getAbsolutePath();
        } catch (IOException e) {
            Logger.log("CameraActivity", "picture not saved: " + e);
        }
        camera.startPreview();
        activity.captureButton.setEnabled(true);
    }
}
