package com.cyvaza.framework.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import syvelio.mage.log.Logger;

/**
 * The camera's live picture: it opens the back camera when its surface comes, shows the preview
 * there, switches between back and front camera, and frees the camera on release.
 */
class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    Camera getmCamera() {
        return mCamera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        open();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) mCamera.stopPreview();
    }

    /** Shows the other camera (front after back and back after front), if the device has two. */
    void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) return;
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        release();
        open();
    }

    void release() {
        if (mCamera == null) return;
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    private void open() {
        if (mCamera != null) return;
        try {
            mCamera = Camera.open(cameraId);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.log("CameraPreview", "no camera: " + e);
            mCamera = null;
        }
    }
}
