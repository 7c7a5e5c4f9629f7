package syvelio.im.chatkit.views;

import syvelio.mage.audio.listener.AudioPlayListener;

/**
 * Moves the audition panel's progress ring with the clip, and rewinds it when the clip ends.
 */
class AuditionPlayCallback extends AudioPlayListener
{
    private final CIM_AuditionPanelLayout layout;

    AuditionPlayCallback(CIM_AuditionPanelLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onProgress(int progress)
    {
        if (layout.audioFile != null && layout.audioFile.getDuration() > 0)
            layout.progressButton.setValue(progress * 100f / layout.audioFile.getDuration());
    }

    @Override
    public void onComplete()
    {
        layout.resetProgress();
    }

    @Override
    public void onStop()
    {
        layout.resetProgress();
    }
}
