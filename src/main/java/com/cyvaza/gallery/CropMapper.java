package com.cyvaza.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import rx.functions.Func1;

/** The photo read for cropping, halved while either side is above 2048 pixels. */
class CropMapper implements Func1<String, Bitmap> {

    static final int MAX_SIDE = 2048;

    CropMapper(JY_ImageCropper page) {
    }

    @Override
    public Bitmap call(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        return bitmap;
    }
}
