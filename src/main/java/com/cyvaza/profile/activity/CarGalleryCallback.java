package com.cyvaza.profile.activity;

import android.widget.ImageView;

/** The car certificate photo picked in the gallery: kept as the page's image and shown in its preview. */
class CarGalleryCallback extends CertificatePhotoCallback {

    private final UploadCarInfoActivity page;

    CarGalleryCallback(UploadCarInfoActivity page) {
        super(page);
        this.page = page;
    }

    @Override
    void keep(String imagePath) {
        page.imagePath = imagePath;
    }

    @Override
    ImageView preview() {
        return page.previewImage;
    }
}
