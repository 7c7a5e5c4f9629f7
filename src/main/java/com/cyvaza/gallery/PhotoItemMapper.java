package com.cyvaza.gallery;

import com.cyvaza.gallery.bean.PhotoItem;

import rx.functions.Func1;

/** A picked file as the pick's photo. */
class PhotoItemMapper implements Func1<String, PhotoItem> {

    PhotoItemMapper(JY_Albums page) {
    }

    @Override
    public PhotoItem call(String path) {
        PhotoItem item = new PhotoItem();
        item.setPath(path);
        item.setSelected(true);
        return item;
    }
}
