package com.cyvaza.beauty.ui.render;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The beauty page's GL renderer: it hands the surface's events to its page and draws each frame
 * that the camera delivers through the page's onFrameData. start/resume and pause/stop follow
 * the page; the camera itself is a device that this host does not have, so no frame arrives and
 * the surface stays clear.
 */
public class BindRequester implements GLSurfaceView.Renderer {

    /** The page that draws the frames. */
    public interface Callback {

        void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig);

        void onSurfaceChanged(GL10 gl10, int width, int height);

        /** One camera frame (NV21); answers the texture it was drawn to. */
        int onFrameData(byte[] data, int width, int height, int rotationId, float[] faceInfo, long timestamp);

        void onAngleChanged(double degree, double degree1);

        void onGestureChanged(int gesture);
    }

    private final Activity activity;
    private final GLSurfaceView surfaceView;
    private final Callback callback;
    private boolean running;

    public BindRequester(Activity activity, GLSurfaceView surfaceView, Callback callback) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.callback = callback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        callback.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        callback.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void start() {
        running = true;
    }

    public void resume() {
        surfaceView.onResume();
    }

    public void pause() {
        surfaceView.onPause();
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
