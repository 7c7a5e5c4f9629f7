package com.cyvaza.gallery.selector;

import com.cyvaza.gallery.config.GalleryState;

/** The photo gallery under the name the upload pages use: its options are {@link GalleryState}'s. */
public class GallerySelector {

    public static GalleryState builder() {
        return GalleryState.getInstance();
    }
}
