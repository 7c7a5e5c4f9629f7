package com.syvelio.ui.image.select;

import com.cyvaza.gallery.manager.SelectionManager;

/** The pictures picked in the gallery ({@link SelectionManager}), under the name the baihe chat clears them by. */
public class SelectedImageHolder {

    public static void clear() {
        SelectionManager.clearSelection();
    }
}
