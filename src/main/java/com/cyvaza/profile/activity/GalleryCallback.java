package com.cyvaza.profile.activity;

import com.bumptech.glide.Glide;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.config.GalleryState;

import java.io.File;
import java.util.ArrayList;

/** The house certificate photo picked in the gallery: kept as the estate page's photo and shown in its preview. */
class GalleryCallback implements GalleryState.Listener {

    private final EstateIdentifyActivity page;

    GalleryCallback(EstateIdentifyActivity page) {
        this.page = page;
    }

    @Override
    public void onPickCompleted(ArrayList<PhotoItem> picked) {
        if (picked == null || picked.isEmpty()) {
            return;
        }
        page.photoPath = picked.get(0).getPath();
        Glide.with(page).load(new File(page.photoPath)).into(page.estateImage);
    }

    @Override
    public void onPickCanceled() {
    }
}
