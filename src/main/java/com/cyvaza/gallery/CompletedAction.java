package com.cyvaza.gallery;

import android.content.Intent;

import com.cyvaza.gallery.bean.PhotoItem;

import java.util.ArrayList;

import rx.functions.Action0;

/** All picked photos gathered: the listener hears them and the gallery's screens close. */
class CompletedAction implements Action0 {

    private final JY_Albums page;
    private final ArrayList<PhotoItem> results;

    CompletedAction(JY_Albums page, ArrayList<PhotoItem> results) {
        this.page = page;
        this.results = results;
    }

    @Override
    public void call() {
        page.hideLoadingDialog();
        if (JY_GalleryBaseActivity.pickerConfig == null) {
            return;
        }
        JY_GalleryBaseActivity.pickerConfig.getListener().onPickCompleted(results);
        JY_GalleryBaseActivity.pickerConfig = null;
        page.sendBroadcast(new Intent("cmd.cyvaza.image.gallery.finish"));
    }
}
