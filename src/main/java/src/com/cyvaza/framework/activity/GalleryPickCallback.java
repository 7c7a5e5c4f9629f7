package com.cyvaza.framework.activity;

import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.config.GalleryState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
        page.uploadAvatar(path, md5(new File(path)));
    }

    @Override
    public void onPickCanceled() {
    }

    /** The file's MD5 in hex, "" when it can't be read. */
    static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
