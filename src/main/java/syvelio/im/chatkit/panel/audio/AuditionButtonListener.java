package syvelio.im.chatkit.panel.audio;

import syvelio.im.chatkit.styleQQ.listeners.AuditionPanelListener;

/**
 * Once the clip in the audition panel is sent or thrown away, the panel closes and the record
 * panel is ready again.
 */
class AuditionButtonListener implements AuditionPanelListener
{
    private final CIM_AudioRecordPanel panel;

    AuditionButtonListener(CIM_AudioRecordPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onCancel()
    {
        panel.hideAuditionPanel(true);
        panel.resetState();
    }

    @Override
    public void onSend()
    {
        panel.hideAuditionPanel(true);
        panel.resetState();
    }
}
