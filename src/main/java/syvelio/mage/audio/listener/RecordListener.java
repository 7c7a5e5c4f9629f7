package syvelio.mage.audio.listener;

/**
 * What {@link syvelio.mage.audio.AudioRecorder} tells about a recording. Each listener name of
 * the app extends this and turns these steps into its own callbacks.
 */
public abstract class RecordListener {

    public void onRecordingStarted() {
    }

    /** amplitude 0..32767 as MediaRecorder reports it, level 1..7 from it. */
    public void onRecordingVolume(int amplitude, int level) {
    }

    public void onRecordingTime(long elapsedMillis, long leftMillis) {
    }

    public void onRecordingTooShort() {
    }

    public void onRecordingFinished(String path, long durationMillis) {
    }

    public void onRecordingCancelled() {
    }

    public void onRecordingFailed(Exception e) {
    }

    public void onRecordingPermissionDenied(String[] permissions) {
    }
}
