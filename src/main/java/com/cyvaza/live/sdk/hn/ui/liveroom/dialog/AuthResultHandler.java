package com.cyvaza.live.sdk.hn.ui.liveroom.dialog;

import android.app.Dialog;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Closes a dialog of the HN room when the page that shows it goes away, so no window is left
 * behind.
 */
class AuthResultHandler extends ActivityCallback {

    private final Dialog dialog;

    AuthResultHandler(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDestroy() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
