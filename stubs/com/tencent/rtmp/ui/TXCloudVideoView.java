// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// the view a player draws into, a layout holding a TextureView whose surface the player's
// MediaPlayer renders to (see MediaPlayback).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private TextureView textureView;
    private Surface surface;
    private Runnable surfaceCallback;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The surface to render to, made at once or, once the view has one, handed to the callback. */
    public Surface getSurface(Runnable onReady) {
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    surface = new Surface(texture);
                    if (surfaceCallback != null) {
                        surfaceCallback.run();
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    surface = null;
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
        }
        surfaceCallback = onReady;
        return surface;
    }

    /** Sizes the picture: the whole view (fill) or the video's own shape inside it (adjust). */
    public void setVideoSize(int videoWidth, int videoHeight, boolean fill) {
        if (textureView == null || videoWidth <= 0 || videoHeight <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float viewRatio = (float) getWidth() / getHeight();
        float videoRatio = (float) videoWidth / videoHeight;
        int width = getWidth();
        int height = getHeight();
        if (fill == (videoRatio > viewRatio)) {
            width = Math.round(height * videoRatio);
        } else {
            height = Math.round(width / videoRatio);
        }
        textureView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        surfaceCallback = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void disableLog(boolean disable) {
    }

    public void enableHardwareDecode(boolean enable) {
    }
}
