package com.cyvaza.gallery;

import rx.functions.Action0;

/** The cropper's loading dialog while its photo is read. */
class CropSubscribeAction implements Action0 {

    private final JY_ImageCropper page;

    CropSubscribeAction(JY_ImageCropper page) {
        this.page = page;
    }

    @Override
    public void call() {
        page.showLoadingDialog();
    }
}
