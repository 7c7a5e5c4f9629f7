package com.cyvaza.sdk.flash.framework.dialog;

import syvelio.framework.callback.ActivityCallback;

/** Closes a LibFFTipOffDialog (and cancels its report) when its host activity is destroyed. */
class TipOffLifecycle extends ActivityCallback {

    private final LibFFTipOffDialog dialog;

    TipOffLifecycle(LibFFTipOffDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActivityDestroy() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
