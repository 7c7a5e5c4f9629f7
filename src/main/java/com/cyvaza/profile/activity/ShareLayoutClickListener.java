package com.cyvaza.profile.activity;

import android.view.View;

/** The identity page's share row: a tap asks to show (1) or hide (0) the certificate, the switch's other state. */
class ShareLayoutClickListener implements View.OnClickListener {

    private final AuthedStatusActivity page;

    ShareLayoutClickListener(AuthedStatusActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showAuthMenu(page.shareCheckBox.isChecked() ? 0 : 1);
    }
}
