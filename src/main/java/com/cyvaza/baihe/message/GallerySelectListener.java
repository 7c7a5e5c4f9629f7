package com.cyvaza.baihe.message;

import java.util.ArrayList;

import com.cyvaza.gallery.config.GalleryState;
import com.cyvaza.gallery.bean.PhotoItem;

/** The pictures picked for the baihe chat: each compressed and sent as a picture message. */
class GallerySelectListener implements GalleryState.Listener {

    private final ChatUIBaiheActivity activity;

    GallerySelectListener(ChatUIBaiheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickCompleted(ArrayList<PhotoItem> picked) {
        for (PhotoItem item : picked) {
            activity.addImageMessage(activity.compressImage(item.getPath()), System.currentTimeMillis());
        }
    }

    @Override
    public void onPickCanceled() {
    }
}
