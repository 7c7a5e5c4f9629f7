package com.cyvaza.profile.activity;

import android.view.View;

/** The education page's upload area: a tap opens the gallery for the certificate photo. */
class RoomAdapterCallback implements View.OnClickListener {

    private final EducationIdentifyActivity page;

    RoomAdapterCallback(EducationIdentifyActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.pickImage();
    }
}
