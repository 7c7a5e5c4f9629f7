package syvelio.mage.audio.callback;

import syvelio.mage.audio.model.RecordedAudio;
import syvelio.mage.audio.listener.RecordListener;

/** Recorder callbacks: start, volume, time left, stop, the finished clip. */
public abstract class RecordCallback extends RecordListener {

    public void onRecordStart() {
    }

    public void onVolumeChanged(int status, int level) {
    }

    public void onTimeTick(long timeLeft) {
    }

    public void onRecordStop() {
    }

    public void onRecordFinished(RecordedAudio audio) {
    }

    @Override
    public void onRecordingStarted() {
        onRecordStart();
    }

    @Override
    public void onRecordingVolume(int amplitude, int level) {
        onVolumeChanged(amplitude, level);
    }

    @Override
    public void onRecordingTime(long elapsedMillis, long leftMillis) {
        onTimeTick(leftMillis);
    }

    @Override
    public void onRecordingTooShort() {
        onRecordStop();
    }

    @Override
    public void onRecordingFinished(String path, long durationMillis) {
        onRecordStop();
        onRecordFinished(new RecordedAudio(path, durationMillis));
    }
}
