/*
 * Adds the audio record layer to the activity chain. After the message list and panel root are set
 * up in super.initViews, it finds the audio record bar by id and keeps it. Callers can remove the
 * bar from the panel root and send finished recordings as messages.
 */
package syvelio.im.chatkit.template.activities;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.panel.audio.CIM_AudioRecordPanel;
import syvelio.mage.audio.model.AudioFile;

/**
 * 语音面板
 */
public abstract class CIM_ChatAudioRecordPanelActivity<T extends CIM_ChatFields>
        extends CIM_ChatPanelBaseActivity<T>
{

    /**
     * 语音录制栏
     */
    private CIM_AudioRecordPanel audioRecordPanel;

    private void initAudioRecordPanel()
    {
        // The layout may lack this view, which leaves the field null; hasAudioRecordPanel reports
        // that case.
        audioRecordPanel = (CIM_AudioRecordPanel) findViewById(R.id.audio_record_bar);
    }

    @Override
    public void initViews()
    {
        super.initViews();
        initAudioRecordPanel();
    }

    public CIM_AudioRecordPanel getAudioRecordPanel()
    {
        return audioRecordPanel;
    }

    public boolean hasAudioRecordPanel()
    {
        return audioRecordPanel != null;
    }

    /**
     * 去掉语音面板
     */
    public void removeAudioRecordPanel()
    {
        // Only detaches the view. The field keeps its reference, so hasAudioRecordPanel still
        // returns true afterwards.
        if (getPanelRoot() != null && audioRecordPanel != null)
            getPanelRoot().removeView(audioRecordPanel);
    }

    /**
     * Sends a recorded clip as a message: its file path at this time.
     */
    public void sendAudio(AudioFile audioFile, long time)
    {
        // The recording's file path becomes the message content, and time is passed as
        // sendMessage's second argument.
        sendMessage(audioFile.getFilePath(), time);
    }
}
