package syvelio.im.chatkit.styleQQ.settings;

import syvelio.im.chatkit.settings.ChatSettings;
import syvelio.im.chatkit.template.activities.CIM_ChatBaseActivity;

/**
 * The QQ style: the shared chat settings and the audition panel of recorded audio.
 */
public class QQStyleSettings extends ChatSettings<QQStyleSettings>
{
    public QQStyleSettings(CIM_ChatBaseActivity activity)
    {
        super(activity);
    }

    /**
     * The audition panel takes the audio panel's colours.
     */
    public AudioRecordColorScheme getAuditionStyle()
    {
        return getPanelSettings().getAudioRecordColorScheme();
    }
}
