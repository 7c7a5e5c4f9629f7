package syvelio.im.chatkit.template.activities;

import java.io.File;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.mage.download.DownloadCallback;

/**
 * A voice message's download (playAudio): the saved clip becomes the message's attachment, or the
 * message is marked failed; either way its row is redrawn.
 */
public class ChatAudioDownloadCallback extends DownloadCallback
{
    private final CIM_ChatMessageListActivity<?> activity;
    private final CIM_ChatFields chatFields;

    public ChatAudioDownloadCallback(CIM_ChatMessageListActivity<?> activity, CIM_ChatFields chatFields)
    {
        this.activity = activity;
        this.chatFields = chatFields;
    }

    @Override
    public void onSuccess(File file)
    {
        chatFields.setAttachmentPath(file.getPath());
        chatFields.setAttachmentStatus(CIM_ChatFields.STATUS_DOWNLOAD_SUCCESS);
        activity.notifyMessageChanged(activity.getConversation().getChatFieldsCache().indexOf(chatFields.getMessageId()));
    }

    @Override
    public void onDownloadFailed(int code, String message)
    {
        chatFields.setAttachmentStatus(CIM_ChatFields.STATUS_DOWNLOAD_FAIL);
        activity.notifyMessageChanged(activity.getConversation().getChatFieldsCache().indexOf(chatFields.getMessageId()));
    }
}
