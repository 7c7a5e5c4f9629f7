package com.cyvaza.framework.activity;

import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.config.GalleryState;
import com.cyvaza.libs.framework.util.JYN_FileMD5Util;

import java.io.File;
import java.util.ArrayList;

/**
 * The avatar layer's pick from the gallery: the picked (and cropped) image is uploaded with its
 * MD5; a cancelled pick leaves the layer as it was.
 */
class GalleryPickCallback implements GalleryState.Listener {

    private final UploadAvatarActivity page;

    GalleryPickCallback(UploadAvatarActivity page) {
        this.page = page;
    }

    @Override
    public void onPickCompleted(ArrayList<PhotoItem> picked) {
        if (picked == null || picked.isEmpty()) {
            return;
        }
        String path = picked.get(0).getPath();
        page.uploadAvatar(path, JYN_FileMD5Util.fileToMD5(new File(path)));
    }

    @Override
    public void onPickCanceled() {
    }
}
