package com.cyvaza.sdk.flash.framework.dialog;

import syvelio.framework.callback.ActivityCallback;

/** Closes a LibFFCustomDialog when its host activity is destroyed. */
class CustomDialogLifecycle extends ActivityCallback {

    private final LibFFCustomDialog dialog;

    CustomDialogLifecycle(LibFFCustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActivityDestroy() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
