package com.cyvaza.profile.activity;

import android.widget.ImageView;

/** The job proof photo picked in the gallery: kept as the page's image and shown in its preview. */
class JobProofGalleryCallback extends CertificatePhotoCallback {

    private final UploadJobProofActivity page;

    JobProofGalleryCallback(UploadJobProofActivity page) {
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
