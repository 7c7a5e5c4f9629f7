// Stand-in for Tencent's LiteAV push SDK (com.tencent.rtmp, a native SDK no registry serves): the
// settings of TXLivePusher, kept but not used, as the stand-in pusher sends nothing.
package com.tencent.rtmp;

public class TXLivePushConfig {

    private boolean screenCaptureAutoRotate = true;
    private int pauseFlag;
    private int connectRetryCount = 3;
    private int connectRetryInterval = 3;
    private int videoResolution;
    private boolean aec;

    public void enableScreenCaptureAutoRotate(boolean enable) {
        screenCaptureAutoRotate = enable;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        connectRetryInterval = seconds;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void enableAEC(boolean enable) {
        aec = enable;
    }
}
