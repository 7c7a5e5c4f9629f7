package syvelio.im.chatkit.hosts;

import java.util.ArrayList;

import syvelio.im.chatkit.settings.CIM_GalleryPanelSettingBase;
import syvelio.mage.media.beans.MediaElement;

/**
 * What the gallery panel needs of its page: its settings and where the chosen media go.
 */
public interface GalleryPanelHost
{
    CIM_GalleryPanelSettingBase getGalleryPanelSettings();

    void onMediaSelected(ArrayList<MediaElement> elements);

    /** The chosen media and the settings, under the names the gallery panel calls. */
    default void sendMediaElements(ArrayList<MediaElement> elements)
    {
        onMediaSelected(elements);
    }

    default CIM_GalleryPanelSettingBase getGalleryPanelSetting()
    {
        return getGalleryPanelSettings();
    }
}
