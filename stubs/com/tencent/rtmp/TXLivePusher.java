// Stand-in for Tencent's LiteAV live pusher (com.tencent.rtmp.TXLivePusher, a native SDK no registry
// serves; camera capture and a streaming service): no camera preview is shown and nothing is pushed;
// no listener is ever called.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    /** Lets a beauty filter work on the camera's frames; never called, as there is no camera. */
    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestroyed();
    }

    private TXLivePushConfig config = new TXLivePushConfig();

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public boolean setMirror(boolean mirror) {
        return false;
    }

    public void setPushListener(ITXLivePushListener listener) {
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public void switchCamera() {
    }

    public void stopPusher() {
    }
}
