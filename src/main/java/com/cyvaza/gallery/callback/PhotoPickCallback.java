package com.cyvaza.gallery.callback;

import com.cyvaza.gallery.bean.PhotoItem;

import java.util.List;

/** Told the photos picked (their local paths), in the order picked. */
public interface PhotoPickCallback {

    void onPhotosPicked(List<PhotoItem> photos);
}
