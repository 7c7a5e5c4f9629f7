package com.cyvaza.wish;

import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.config.GalleryState;

import java.util.ArrayList;

/**
 * The picture picked for a wish: kept as the page's picture and shown in its cell.
 */
class PicPickListener implements GalleryState.Listener {

    private final WishPublishActivity activity;

    PicPickListener(WishPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickCompleted(ArrayList<PhotoItem> picked) {
        if (picked != null && !picked.isEmpty()) {
            activity.picUrl = picked.get(0).getPath();
            activity.loadPicPreview(activity.picUrl);
        }
    }

    @Override
    public void onPickCanceled() {
    }
}
