package com.cyvaza.adventure.fragment;

import com.cyvaza.adventure.manager.ImageListManager;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.callback.PhotoPickCallback;

import java.util.List;

/** Photos picked for the task page's answer: added to its grid, up to nine. */
class GalleryPickCallback implements PhotoPickCallback {

    private final DoTaskFragment fragment;

    GalleryPickCallback(DoTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotosPicked(List<PhotoItem> photos) {
        for (PhotoItem photo : photos) {
            if (ImageListManager.getInstance().size() < 9) {
                photo.setType("image");
                ImageListManager.getInstance().add(photo);
            }
        }
        fragment.refreshMedia();
    }
}
