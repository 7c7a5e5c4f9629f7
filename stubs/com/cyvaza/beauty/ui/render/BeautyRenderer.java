package com.cyvaza.beauty.ui.render;

import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the beauty engine's photo renderer (a GL renderer, not rebuilt here). It draws no
 * pixels: it plays the GL thread's part for its page, telling the listener the surface is made with
 * the photo's size and asking it to draw a frame (texture 0) ten times a second while the page is
 * resumed, so that the page's own code runs on each frame as it would on the device.
 */
public class BeautyRenderer implements GLSurfaceView.Renderer {

    /** The page's drawing hooks. */
    public interface BeautyRendererListener {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        int onDrawFrame(byte[] img, int tex, int width, int height);

        void onSurfaceDestroy();
    }

    /** The frame's vertex and texture matrices (identity: the photo as it is). */
    public static final float[] mvpMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    public static final float[] texMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private final String path;
    private final BeautyRendererListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            onDrawFrame(null);
            handler.postDelayed(this, 100);
        }
    };
    private int width;
    private int height;
    private boolean created;

    public BeautyRenderer(String path, GLSurfaceView view, BeautyRendererListener listener) {
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        listener.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int surfaceWidth, int surfaceHeight) {
        listener.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        listener.onDrawFrame(null, 0, width, height);
    }

    public void onResume() {
        if (!created) {
            created = true;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = Math.max(1, options.outWidth);
            height = Math.max(1, options.outHeight);
            onSurfaceCreated(null, null);
            onSurfaceChanged(null, width, height);
        }
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void onPause() {
        handler.removeCallbacks(frame);
        if (created) {
            created = false;
            listener.onSurfaceDestroy();
        }
    }
}
