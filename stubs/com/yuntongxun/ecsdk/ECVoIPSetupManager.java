// Stand-in for the ECSDK call setup (calls are not available): it lists no cameras, and the video
// views and camera choice are only kept.
package com.yuntongxun.ecsdk;

import android.view.SurfaceView;

public class ECVoIPSetupManager {

    public enum Rotate {
        ROTATE_AUTO, ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }

    private SurfaceView remoteView;
    private SurfaceView localView;

    public CameraInfo[] getCameraInfos() {
        return new CameraInfo[0];
    }

    public void setVideoView(SurfaceView remote, SurfaceView local) {
        remoteView = remote;
        localView = local;
    }

    public void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force) {
    }

    private VoIPCallUserInfo userInfo;

    /** The caller's id and name shown to the called side (kept; no call is made). */
    public void setVoIPCallUserInfo(VoIPCallUserInfo info) {
        userInfo = info;
    }
}
