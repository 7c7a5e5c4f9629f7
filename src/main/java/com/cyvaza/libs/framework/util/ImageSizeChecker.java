package com.cyvaza.libs.framework.util;

import android.graphics.BitmapFactory;

/** Whether a picture file is larger than a size (its longer side, in pixels), read from its header alone. */
public final class ImageSizeChecker {

    private ImageSizeChecker() {
    }

    public static boolean isOverSize(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return Math.max(options.outWidth, options.outHeight) > maxSide;
    }
}
