package com.cyvaza.gallery.picker;

import com.cyvaza.gallery.config.GalleryState;

/**
 * The gallery's pick options under the name the wish publish page starts them by: one pick's
 * fresh {@link GalleryState}.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    public static GalleryState create() {
        return GalleryState.create();
    }
}
