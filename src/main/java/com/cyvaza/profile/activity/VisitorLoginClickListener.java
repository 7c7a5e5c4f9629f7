package com.cyvaza.profile.activity;

import android.widget.ImageView;

/** The education certificate picked in the gallery: kept as the page's image and shown in its preview. */
class VisitorLoginClickListener extends CertificatePhotoCallback {

    private final EducationIdentifyActivity page;

    VisitorLoginClickListener(EducationIdentifyActivity page) {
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
