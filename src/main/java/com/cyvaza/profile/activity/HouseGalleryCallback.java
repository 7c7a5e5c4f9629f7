package com.cyvaza.profile.activity;

import android.widget.ImageView;

/** The house certificate photo picked in the gallery: kept as the page's image and shown in its preview. */
class HouseGalleryCallback extends CertificatePhotoCallback {

    private final UploadHouseInfoActivity page;

    HouseGalleryCallback(UploadHouseInfoActivity page) {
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
