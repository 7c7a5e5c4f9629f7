package com.cyvaza.gallery;

import syvelio.framework.view.media.listener.MediaPreviewListener;
import syvelio.mage.media.beans.MediaElement;

/** A tapped photo: picked (cropped first when asked) in single mode, previewed in multi mode. */
class PreviewListener implements MediaPreviewListener {

    private final JY_Albums page;

    PreviewListener(JY_Albums page) {
        this.page = page;
    }

    @Override
    public void onPreview(MediaElement element) {
        page.handleElementSelected(element, false);
    }
}
