package com.cyvaza.lib.media.avatar.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the picture that the avatar crop shows, scaled so that its shorter side is the crop
 * circle's diameter.
 */
public class BitmapUtils {

    /** The picture's {width, height}, read without decoding it; {0, 0} when it cannot be read. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** A picture taller than wide, scaled to the given width. */
    public static Bitmap decodeForPortrait(String path, int targetWidth) {
        int[] size = getImageSize(path);
        if (size[0] == 0) {
            return null;
        }
        return decodeScaled(path, size, targetWidth, size[1] * targetWidth / size[0]);
    }

    /** A picture at least as wide as tall, scaled to the given height. */
    public static Bitmap decodeForLandscape(String path, int targetHeight) {
        int[] size = getImageSize(path);
        if (size[1] == 0) {
            return null;
        }
        return decodeScaled(path, size, size[0] * targetHeight / size[1], targetHeight);
    }

    private static Bitmap decodeScaled(String path, int[] size, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (size[0] / (options.inSampleSize * 2) >= width && size[1] / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null || width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(sampled, width, height, true);
    }
}
