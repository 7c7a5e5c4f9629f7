package syvelio.im.chatkit.template.activities;

import java.util.ArrayList;

import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.helpers.MediaHelper;

/**
 * Hands the media picked in the gallery to the chat page, which sends each one.
 */
public class ChatSendCallback implements MediaHelper.Callback
{
    private final CIM_ChatGalleryPanelActivity<?> activity;

    public ChatSendCallback(CIM_ChatGalleryPanelActivity<?> activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMediaSelected(ArrayList<MediaElement> elements)
    {
        activity.onMediaSelected(elements);
    }
}
