package com.cyvaza.gallery;

import rx.functions.Action0;

/** The photo is in the crop view: the loading dialog goes. */
class CropCompletedAction implements Action0 {

    private final JY_ImageCropper page;

    CropCompletedAction(JY_ImageCropper page) {
        this.page = page;
    }

    @Override
    public void call() {
        page.hideLoadingDialog();
    }
}
