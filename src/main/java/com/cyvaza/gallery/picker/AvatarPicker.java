package com.cyvaza.gallery.picker;

import android.app.Activity;

import androidx.core.util.Pair;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.framework.presenters.AvatarUploader;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.config.GalleryState;
import com.cyvaza.libs.framework.util.JYN_FileMD5Util;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one avatar from the albums (cropped 1:1 to 320 px, as the avatar layer does) and uploads
 * it through {@link AvatarUploader}, which tells the listener; a cancelled pick tells nothing.
 */
public class AvatarPicker {

    public void pick(final Activity activity, final AvatarUploadListener listener) {
        GalleryState.getInstance()
                .setCropEnabled(true)
                .setAvatarCrop(true)
                .setCropRatio(new Pair<>(1, 1))
                .setCropWidth(320)
                .setCropHeight(320)
                .setMaxSelectCount(1)
                .setCompressWidth(320)
                .setCompressHeight(320)
                .setFilterFormats(new String[]{"gif"})
                .startGallery(activity, new GalleryState.Listener() {
                    @Override
                    public void onPickCompleted(ArrayList<PhotoItem> picked) {
                        if (picked == null || picked.isEmpty()) {
                            return;
                        }
                        File image = new File(picked.get(0).getPath());
                        new AvatarUploader(listener).upload(activity, image, JYN_FileMD5Util.fileToMD5(image), "");
                    }

                    @Override
                    public void onPickCanceled() {
                    }
                });
    }
}
