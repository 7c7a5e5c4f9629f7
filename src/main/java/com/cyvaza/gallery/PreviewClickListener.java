package com.cyvaza.gallery;

import android.view.View;

import java.util.ArrayList;

import syvelio.framework.view.media.MediaPreviewBuilder;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.helpers.MediaHelper;

/** The bottom bar's preview: shows the selected photos, from the first one. */
class PreviewClickListener implements View.OnClickListener {

    private final JY_Albums page;

    PreviewClickListener(JY_Albums page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ArrayList<MediaElement> selected = MediaHelper.getInstance().getSelectedElements();
        if (selected.isEmpty()) {
            return;
        }
        MediaPreviewBuilder.from(selected.get(0))
                .setShowSelect(true)
                .setShowFinish(true)
                .setCallback(new SelectionListener(page))
                .start(page);
    }
}
