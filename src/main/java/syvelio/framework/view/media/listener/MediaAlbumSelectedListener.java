package syvelio.framework.view.media.listener;

import syvelio.mage.media.beans.MediaAlbum;

/**
 * Hears the album tapped in a {@link syvelio.framework.view.media.MediaAlbumsView}.
 */
public interface MediaAlbumSelectedListener {

    void onAlbumSelected(MediaAlbum album);
}
