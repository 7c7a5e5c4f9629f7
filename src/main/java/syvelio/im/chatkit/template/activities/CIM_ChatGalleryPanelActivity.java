/*
 * Adds the gallery panel layer. It resets the shared MediaHelper and registers a ChatSendCallback
 * for this activity. It then finds the gallery bar and, if present, gives it this activity as its
 * behaviour and starts loading images. Selected media come back through onMediaSelected, which
 * sends each path as a message, and the panel is released on destroy.
 */
package syvelio.im.chatkit.template.activities;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.interfaces.GalleryPanelHost;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.panel.gallery.CIM_GalleryPanel;
import syvelio.im.chatkit.settings.CIM_GalleryPanelSettingBase;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.helpers.MediaHelper;

import java.util.ArrayList;

public abstract class CIM_ChatGalleryPanelActivity<T extends CIM_ChatFields>
        extends CIM_ChatExpressionsPanelActivity<T>
        implements GalleryPanelHost
{

    /**
     * 图片面板
     */
    CIM_GalleryPanel galleryPanel;

    private void initGalleryPanel()
    {
        // 注册媒体库的回调函数
        MediaHelper.getInstance().clear();
        // MediaHelper is a shared instance, so it is cleared before this page's callback is
        // registered.
        MediaHelper.getInstance().setCallback(new ChatSendCallback(this));

        // 查找并设置图片面板的行为代理
        galleryPanel = (CIM_GalleryPanel) findViewById(R.id.gallery_bar);
        // With no gallery bar in the layout, no behaviour is set and no images are loaded.
        if (hasGalleryPanel())
        {
            galleryPanel.setPanelBehavior(this);
            galleryPanel.loadImages();
        }
    }

    @Override
    public void initViews()
    {
        super.initViews();
        initGalleryPanel();
    }

    @Override
    public CIM_GalleryPanelSettingBase getGalleryPanelSettings()
    {
        return getStyleSettings().getGallerySettings();
    }

    public CIM_GalleryPanel getGalleryPanel()
    {
        return galleryPanel;
    }

    public boolean hasGalleryPanel()
    {
        return galleryPanel != null;
    }

    /**
     * 去掉图片面板
     */
    public void removeGalleryPanel()
    {
        // Only detaches the view; hasGalleryPanel still returns true afterwards.
        if (getPanelRoot() != null && galleryPanel != null)
            getPanelRoot().removeView(galleryPanel);
    }

    @Override
    public void onMediaSelected(ArrayList<MediaElement> sliceList)
    {
        // Each element's path is sent in list order, stamped with the current time. An empty list
        // sends nothing but still clears the helper.
        for (int i = 0; i < sliceList.size(); i++)
            sendMessage(sliceList.get(i).getPath(), System.currentTimeMillis());

        MediaHelper.getInstance().clear();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // release runs after the inherited onDestroy, so the conversation cleanup in the base
        // class comes first.
        if (galleryPanel != null)
            galleryPanel.release();
    }
}
