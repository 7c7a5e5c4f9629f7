package com.cyvaza.profile.activity;

import com.bumptech.glide.Glide;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.config.GalleryState;

import java.io.File;
import java.util.ArrayList;

/** The car certificate photo picked in the gallery: kept as the page's image and shown in its preview. */
class CarGalleryCallback implements GalleryState.Listener {

    private final UploadCarInfoActivity page;

    CarGalleryCallback(UploadCarInfoActivity page) {
        this.page = page;
    }

    @Override
    public void onPickCompleted(ArrayList<PhotoItem> picked) {
        if (picked == null || picked.isEmpty()) {
            return;
        }
        page.imagePath = picked.get(0).getPath();
        Glide.with(page).load(new File(page.imagePath)).into(page.previewImage);
    }

    @Override
    public void onPickCanceled() {
    }
}
