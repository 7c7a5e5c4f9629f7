package syvelio.mage.audio.listener;

import syvelio.mage.audio.bean.AudioFile;

/** Recorder callbacks: start, volume, elapsed time, too short, the finished file. */
public abstract class AudioRecordListener extends RecordListener {

    public void onRecordStart() {
    }

    public void onVolumeChanged(int currentMaxLevel, int level) {
    }

    public void onRecordTimeUpdate(long totalTime) {
    }

    public void onRecordTooShort() {
    }

    public void onRecordComplete(AudioFile audio) {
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
        onRecordTimeUpdate(elapsedMillis);
    }

    @Override
    public void onRecordingTooShort() {
        onRecordTooShort();
    }

    @Override
    public void onRecordingFinished(String path, long durationMillis) {
        onRecordComplete(new AudioFile(path, durationMillis));
    }
}
