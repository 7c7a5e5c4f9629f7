/*
 * Adds the layer that owns the panel root, the container that the panel layers above are added to
 * and removed from. It also holds the per-message actions reached from message rows: click, voice
 * playback and attachment download. Playback and download both write their state back onto the
 * message, save it, and refresh its row through notifyMessageChanged at its index in the
 * conversation cache.
 */
package syvelio.im.chatkit.template.activities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import com.syvelio.ui.chatkit.kpswitch.widget.KPSwitchPanelLinearLayout;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.utils.StringUtils;

public abstract class CIM_ChatPanelBaseActivity<T extends CIM_ChatFields>
        extends CIM_ChatMessageListActivity<T>
{
    /**
     * 面板和键盘根节点容器
     */
    private KPSwitchPanelLinearLayout panelRoot;


    @Override
    public void initViews()
    {
        super.initViews();
        // Found after the message list. The remove methods and hideAllPanels check it for null
        // before using it.
        panelRoot =
                (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
    }

    public KPSwitchPanelLinearLayout getPanelRoot()
    {
        return panelRoot;
    }

    /**
     * A message's content was tapped. Pages override this to open it.
     */
    public void onMessageClick(CIM_ChatFields fields)
    {
    }

    /**
     * Plays a voice message from its local file, else from its URL; a second tap stops it. The
     * message counts as heard from then on.
     */
    public void playAudio(CIM_ChatFields fields)
    {
        // An empty local path falls back to the URL. If both are empty, nothing plays and the
        // played flag is left unchanged.
        String path = StringUtils.isEmpty(fields.getAttachmentPath()) ? fields.getAttachmentUrl() : fields.getAttachmentPath();
        if (StringUtils.isEmpty(path))
            return;
        AudioPlayer.getInstance(this).play(path, true);
        // The flag is set, saved and the row refreshed only on the first play; later plays skip
        // this block.
        if (!fields.isHasPlay())
        {
            fields.setHasPlay(true);
            fields.save();
            notifyMessageChanged(getConversation().getChatFieldsCache().indexOf(fields));
        }
    }

    /**
     * Downloads a received message's attachment into the app's cache on a background thread. The
     * message shows downloading at once, then downloaded (with its local path) or failed.
     */
    public void downloadAttachment(final CIM_ChatFields fields)
    {
        // With no URL, the status becomes download-failed at once, with no save or row refresh.
        if (StringUtils.isEmpty(fields.getAttachmentUrl()))
        {
            fields.setAttachmentStatus(CIM_ChatFields.STATUS_DOWNLOAD_FAIL);
            return;
        }
        fields.setAttachmentStatus(CIM_ChatFields.STATUS_DOWNLOADING);
        // The file is named by the current time in milliseconds inside a chat_attachments folder
        // under the cache directory; the folder is created on the worker thread.
        final File file = new File(new File(getCacheDir(), "chat_attachments"), "attachment_" + System.currentTimeMillis());
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                boolean done;
                file.getParentFile().mkdirs();
                // Copies the URL stream into the file in 8192-byte chunks until read returns no
                // more bytes. Any exception, such as a malformed URL or a write error, counts as a
                // failed download.
                try (InputStream in = new URL(fields.getAttachmentUrl()).openStream(); OutputStream out = new FileOutputStream(file))
                {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                    done = true;
                }
                catch (Exception e)
                {
                    done = false;
                }
                final boolean success = done;
                // Message fields and the adapter are changed back on the UI thread. On success the
                // local path is stored, so a later playAudio prefers it over the URL.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (success)
                            fields.setAttachmentPath(file.getAbsolutePath());
                        fields.setAttachmentStatus(success ? CIM_ChatFields.STATUS_DOWNLOAD_SUCCESS : CIM_ChatFields.STATUS_DOWNLOAD_FAIL);
                        fields.save();
                        notifyMessageChanged(getConversation().getChatFieldsCache().indexOf(fields));
                    }
                });
            }
        }).start();
    }
}
