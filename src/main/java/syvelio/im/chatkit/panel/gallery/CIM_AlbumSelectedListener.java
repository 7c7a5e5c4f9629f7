package syvelio.im.chatkit.panel.gallery;

import syvelio.framework.view.media.listener.MediaAlbumSelectedListener;
import syvelio.mage.media.beans.MediaAlbum;

/**
 * An album picked in the album list: its media are shown in the panel's grid.
 */
class CIM_AlbumSelectedListener implements MediaAlbumSelectedListener
{
    private final CIM_GalleryPanel panel;

    CIM_AlbumSelectedListener(CIM_GalleryPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onAlbumSelected(MediaAlbum album)
    {
        panel.showMediaElements(new syvelio.mage.media.options.MediaElementOptions(album, panel.settings.getSelectionMode()),
                panel.settings.getColumnCount());
    }
}
