package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import android.app.Dialog;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Closes a room dialog when its page is destroyed, so no window is leaked.
 */
class FragmentBindListener extends ActivityCallback {

    private final Dialog dialog;

    FragmentBindListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDestroy() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
