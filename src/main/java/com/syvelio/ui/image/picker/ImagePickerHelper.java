package com.syvelio.ui.image.picker;

import com.cyvaza.gallery.manager.SelectionManager;

/**
 * The shared picture selection ({@link SelectionManager}) under the name the youplus chat clears it.
 */
public final class ImagePickerHelper {

    private ImagePickerHelper() {
    }

    /** Forgets the pictures picked before, so a new pick starts empty. */
    public static void clear() {
        SelectionManager.clearSelection();
    }
}
