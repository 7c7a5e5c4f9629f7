package com.cyvaza.live.sdk.base.ui.livestart;

import com.tencent.rtmp.TXLivePusher;

/** The camera's frames as they are: no filter works on them here. */
class VideoProcessListener implements TXLivePusher.VideoCustomProcessListener {

    private final LiveStartActivity activity;

    VideoProcessListener(LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onTextureCustomProcess(int textureId, int width, int height) {
        return textureId;
    }

    @Override
    public void onDetectFacePoints(float[] points) {
    }

    @Override
    public void onTextureDestroyed() {
    }
}
