package syvelio.im.chatkit.panel.audio;

import syvelio.mage.audio.listener.RecordListener;
import syvelio.mage.audio.model.AudioFile;
import syvelio.mage.utils.DurationFormatter;

/**
 * Follows a recording in the record panel: the elapsed time while it runs; when it ends, the clip
 * goes to the audition panel if that is open, else it is sent at once.
 */
class AudioRecordCallback extends RecordListener
{
    private final CIM_AudioRecordPanel panel;

    AudioRecordCallback(CIM_AudioRecordPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onRecordingStarted()
    {
        panel.recording = true;
        panel.showRecordingState();
    }

    @Override
    public void onRecordingTime(long elapsedMillis, long leftMillis)
    {
        panel.durationText.setText(DurationFormatter.format((int) (elapsedMillis / 1000)));
    }

    @Override
    public void onRecordingFinished(String path, long durationMillis)
    {
        panel.recording = false;
        AudioFile audioFile = new AudioFile(path, durationMillis);
        if (panel.auditionPanel.getVisibility() == android.view.View.VISIBLE)
            panel.auditionPanel.setTargetFile(audioFile);
        else
        {
            if (panel.uiKit != null)
                panel.uiKit.sendAudio(audioFile, System.currentTimeMillis());
            panel.resetState();
        }
    }

    @Override
    public void onRecordingTooShort()
    {
        ended();
    }

    @Override
    public void onRecordingCancelled()
    {
        ended();
    }

    @Override
    public void onRecordingFailed(Exception e)
    {
        ended();
    }

    @Override
    public void onRecordingPermissionDenied(String[] permissions)
    {
        ended();
    }

    private void ended()
    {
        panel.recording = false;
        panel.hideAuditionPanel(true);
        panel.resetState();
    }
}
