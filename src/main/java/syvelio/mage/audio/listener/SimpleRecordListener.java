package syvelio.mage.audio.listener;

import syvelio.mage.audio.bean.VoiceRecord;

/** Recorder callbacks: start, volume, elapsed time, too short, the finished record. */
public abstract class SimpleRecordListener extends RecordListener {

    public void onRecordStart() {
    }

    public void onVolumeChanged(int durationLevel, int decibel) {
    }

    public void onRecordProgress(long durationMillis) {
    }

    public void onRecordTooShort() {
    }

    public void onRecordCompleted(VoiceRecord model) {
    }

    @Override
    public void onRecordingStarted() {
        onRecordStart();
    }

    @Override
    public void onRecordingVolume(int amplitude, int level) {
        onVolumeChanged(level, amplitude);
    }

    @Override
    public void onRecordingTime(long elapsedMillis, long leftMillis) {
        onRecordProgress(elapsedMillis);
    }

    @Override
    public void onRecordingTooShort() {
        onRecordTooShort();
    }

    @Override
    public void onRecordingFinished(String path, long durationMillis) {
        onRecordCompleted(new VoiceRecord(path, durationMillis));
    }
}
