package com.cyvaza.advert;

import android.view.View;

/** The close area hides the billboard. */
class AdvertCloseClickListener implements View.OnClickListener {

    private final BillBoardLayout layout;

    AdvertCloseClickListener(BillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
    }
}
