package com.cyvaza.profile.activity;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.config.GalleryState;

import java.io.File;
import java.util.ArrayList;

/**
 * A certificate photo picked in the gallery: kept as the page's image ({@link #keep}) and shown in its
 * preview ({@link #preview}); the car, house, job proof and education pages each name their own.
 */
abstract class CertificatePhotoCallback implements GalleryState.Listener {

    private final Activity page;

    CertificatePhotoCallback(Activity page) {
        this.page = page;
    }

    abstract void keep(String imagePath);

    abstract ImageView preview();

    @Override
    public void onPickCompleted(ArrayList<PhotoItem> picked) {
        if (picked == null || picked.isEmpty()) {
            return;
        }
        String imagePath = picked.get(0).getPath();
        keep(imagePath);
        Glide.with(page).load(new File(imagePath)).into(preview());
    }

    @Override
    public void onPickCanceled() {
    }
}
