package com.cyvaza.gallery;

import syvelio.framework.view.media.listener.MediaPreviewCallback;

/** The preview's finish button ends the pick with the photos selected. */
class SelectionListener extends MediaPreviewCallback {

    private final JY_Albums page;

    SelectionListener(JY_Albums page) {
        this.page = page;
    }

    @Override
    public void onFinishClick() {
        page.loadElements();
    }
}
