package com.cyvaza.gallery;

import rx.functions.Action0;

/** Shows the screen's loading dialog while its photos are worked on. */
class SubscribeStartAction implements Action0 {

    private final JY_GalleryBaseActivity page;

    SubscribeStartAction(JY_GalleryBaseActivity page) {
        this.page = page;
    }

    @Override
    public void call() {
        page.showLoadingDialog();
    }
}
