package com.cyvaza.gallery;

import java.util.List;

import syvelio.mage.log.Logger;
import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.helpers.MediaHelper;

/** The albums read for the album screen: its list is redrawn with their picked counts. */
class LoadCallback implements MediaHelper.LoadCallback {

    private final JY_Albums page;

    LoadCallback(JY_Albums page) {
        this.page = page;
    }

    @Override
    public void onAlbumsLoaded(List<MediaAlbum> albums) {
        Logger.debug("相册数量：" + albums.size());
        if (!page.isFinishing()) {
            page.albumsView.refresh();
        }
    }
}
