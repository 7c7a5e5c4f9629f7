package com.cyvaza.live.sdk.base.ui.dialog;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Closes the dialog when its screen is destroyed, so no window is leaked.
 */
class HorizontalDialogLifecycle extends ActivityCallback {

    private final LiveHorizontal2BtnDialog dialog;

    HorizontalDialogLifecycle(LiveHorizontal2BtnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDestroy() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
