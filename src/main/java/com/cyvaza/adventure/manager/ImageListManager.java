package com.cyvaza.adventure.manager;

import com.cyvaza.gallery.bean.PhotoItem;

/**
 * The photos of the answer being made or shown (the task page's media grid), in order.
 */
public class ImageListManager extends MediaListManager<PhotoItem> {

    private static final ImageListManager INSTANCE = new ImageListManager();

    protected ImageListManager() {
    }

    public static ImageListManager getInstance() {
        return INSTANCE;
    }
}
