package com.cyvaza.profile.activity;

import android.view.View;

/** The estate page's upload area: a tap opens the gallery for the certificate photo. */
class UploadClickListener implements View.OnClickListener {

    private final EstateIdentifyActivity page;

    UploadClickListener(EstateIdentifyActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.openPhotoPicker();
    }
}
