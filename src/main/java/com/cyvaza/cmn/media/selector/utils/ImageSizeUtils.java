package com.cyvaza.cmn.media.selector.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Sizes for showing a picture whole on the screen.
 */
public class ImageSizeUtils {

    /**
     * The picture's size scaled down to fit the screen (never up); the screen's size when the file
     * can't be read (or without an activity, 1080 x 1920).
     */
    public static Point computeSize(String path, Activity activity) {
        int screenWidth = 1080;
        int screenHeight = 1920;
        if (activity != null) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new Point(screenWidth, screenHeight);
        }
        float scale = Math.min(1f, Math.min((float) screenWidth / options.outWidth, (float) screenHeight / options.outHeight));
        return new Point(Math.max(1, Math.round(options.outWidth * scale)), Math.max(1, Math.round(options.outHeight * scale)));
    }
}
