package syvelio.mage.audio.listener;

/**
 * What {@link syvelio.mage.audio.AudioPlayer} tells about the clip it plays. Each step is told
 * under every name the app's listeners use; override the ones needed.
 */
public abstract class AudioPlayListener {

    public void onPrepare() {
    }

    public void onPrepared() {
    }

    public void onDuration(int duration) {
    }

    public void onStart() {
    }

    public void onStarted() {
    }

    public void onPlayStart() {
    }

    public void onProgress(int progress) {
    }

    public void onPlayProgress(int progress) {
    }

    public void onPause() {
    }

    public void onPaused() {
    }

    public void onPlayPause() {
    }

    public void onStop() {
    }

    public void onStopped() {
    }

    public void onPlayStop() {
    }

    public void onComplete() {
    }

    public void onCompleted() {
    }

    public void onPlayComplete() {
    }

    public void onError(Exception e) {
    }

    public void onPlayError(Exception e) {
    }
}
