package syvelio.mage.voip.callback;

/** The VoIP engine's hooks into a call screen: engine start and release, sizes, camera frames. */
public abstract class VoipCallback {

    public void onInit() {
    }

    public void onRelease() {
    }

    public void onRemoteSizeChanged(int remoteRgbWidth, int remoteRgbHeight) {
    }

    public void onScreenSizeChanged(int screenWidth, int screenHeight) {
    }

    /** A camera frame before it is sent; returns the texture to send (0: as it is). */
    public int onFrame(byte[] data, int w, int h, int size, float[] faceTrackerScore, float[] faceTrackerX, long pts) {
        return 0;
    }
}
