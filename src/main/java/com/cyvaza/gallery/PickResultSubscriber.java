package com.cyvaza.gallery;

import com.cyvaza.gallery.bean.PhotoItem;

import java.util.ArrayList;

import rx.functions.Action1;

/** Gathers the picked photos in order. */
class PickResultSubscriber implements Action1<PhotoItem> {

    private final ArrayList<PhotoItem> results;

    PickResultSubscriber(JY_Albums page, ArrayList<PhotoItem> results) {
        this.results = results;
    }

    @Override
    public void call(PhotoItem item) {
        results.add(item);
    }
}
