package com.cyvaza.live.sdk.hn.ui.liveroom.dialog;

import android.view.View;

/**
 * The add-group dialog's close mark: closes it.
 */
class CloseClickListener implements View.OnClickListener {

    private final HNLivingAddGroupDialog dialog;

    CloseClickListener(HNLivingAddGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
