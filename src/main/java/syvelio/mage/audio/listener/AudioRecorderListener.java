package syvelio.mage.audio.listener;

import syvelio.mage.audio.entity.AudioRecordEntity;

/** Recorder callbacks with every step: prepare, start, volume, time, stop, finish, cancel, error. */
public abstract class AudioRecorderListener extends RecordListener {

    public void onPermissionGranted() {
    }

    public void onPermissionDenied(String[] permissions) {
    }

    public void onRecordPrepare() {
    }

    public void onRecordStart() {
    }

    public void onVolumeChanged(int amplitude, int decibel) {
    }

    public void onRecordTimeChanged(long time) {
    }

    public void onRecordStop() {
    }

    public void onRecordTooShort() {
    }

    public void onRecordFinish(AudioRecordEntity recorderEntity) {
    }

    public void onRecordCancel() {
    }

    public void onRecordError(Exception e) {
    }

    public void onRecordRelease() {
    }

    @Override
    public void onRecordingStarted() {
        onPermissionGranted();
        onRecordPrepare();
        onRecordStart();
    }

    @Override
    public void onRecordingVolume(int amplitude, int level) {
        onVolumeChanged(amplitude, level);
    }

    @Override
    public void onRecordingTime(long elapsedMillis, long leftMillis) {
        onRecordTimeChanged(elapsedMillis);
    }

    @Override
    public void onRecordingTooShort() {
        onRecordStop();
        onRecordTooShort();
        onRecordRelease();
    }

    @Override
    public void onRecordingFinished(String path, long durationMillis) {
        onRecordStop();
        onRecordFinish(new AudioRecordEntity(path, durationMillis));
        onRecordRelease();
    }

    @Override
    public void onRecordingCancelled() {
        onRecordCancel();
        onRecordRelease();
    }

    @Override
    public void onRecordingFailed(Exception e) {
        onRecordError(e);
        onRecordRelease();
    }

    @Override
    public void onRecordingPermissionDenied(String[] permissions) {
        onPermissionDenied(permissions);
    }
}
