package com.cyvaza.gallery;

import syvelio.framework.view.media.listener.MediaAlbumSelectedListener;
import syvelio.mage.media.beans.MediaAlbum;

/** A tapped album opens its photos. */
class AlbumSelectedListener implements MediaAlbumSelectedListener {

    private final JY_Albums page;

    AlbumSelectedListener(JY_Albums page) {
        this.page = page;
    }

    @Override
    public void onAlbumSelected(MediaAlbum album) {
        page.showAlbum(album, false, null, null);
    }
}
