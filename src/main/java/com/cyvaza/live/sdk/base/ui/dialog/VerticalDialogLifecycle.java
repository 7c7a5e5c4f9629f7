package com.cyvaza.live.sdk.base.ui.dialog;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Closes the stacked dialog when its screen is destroyed, so no window is leaked.
 */
class VerticalDialogLifecycle extends ActivityCallback {

    private final LiveVertical2BtnDialog dialog;

    VerticalDialogLifecycle(LiveVertical2BtnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDestroy() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
