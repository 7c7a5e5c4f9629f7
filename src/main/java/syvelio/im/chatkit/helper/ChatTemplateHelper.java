package syvelio.im.chatkit.helper;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.im.chatkit.template.activities.CIM_ChatTemplate;
import syvelio.mage.audio.AudioPlayer;

/**
 * What the chat pages share: a paused page stops the voice clip it plays and marks its
 * conversation read; a voice message tapped is played by its page.
 */
public class ChatTemplateHelper
{
    private static ChatTemplateHelper instance;

    public static synchronized ChatTemplateHelper getInstance()
    {
        if (instance == null)
            instance = new ChatTemplateHelper();
        return instance;
    }

    public void onTemplatePause(CIM_ChatTemplate<?> template)
    {
        if (AudioPlayer.getInstance(template).isPlaying())
            AudioPlayer.getInstance(template).stop();
        if (template.getCategory() != null && template.getConversation() != null)
            template.getCategory().setAllMessageRead(template.getConversation());
    }

    public void onAudioClick(CIM_ChatFields fields, CIM_ChatPanelBaseActivity<?> page)
    {
        page.playAudio(fields);
    }

    public void handle(CIM_ChatFields fields, CIM_ChatPanelBaseActivity<?> page)
    {
        onAudioClick(fields, page);
    }
}
