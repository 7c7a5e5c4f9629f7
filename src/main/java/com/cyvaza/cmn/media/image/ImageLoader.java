package com.cyvaza.cmn.media.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Loads the selector's pictures (a file path, uri or file) into image views through Glide, sized
 * to the given width and height: thumbnails cropped to fill, full pictures fitted.
 */
public class ImageLoader {

    public static void loadThumbnail(Fragment fragment, ImageView view, Object model, int width, int height) {
        Glide.with(fragment).asBitmap().load(model).override(width, height).centerCrop().into(view);
    }

    /** A GIF's thumbnail is its first frame. */
    public static void loadGifThumbnail(Fragment fragment, ImageView view, Object model, int width, int height) {
        loadThumbnail(fragment, view, model, width, height);
    }

    public static void loadImage(Fragment fragment, ImageView view, Object model, int width, int height) {
        Glide.with(fragment).load(model).override(width, height).fitCenter().into(view);
    }

    public static void loadImage(FragmentActivity activity, ImageView view, Object model, Drawable placeholder, int width, int height) {
        Glide.with(activity).asBitmap().load(model).placeholder(placeholder).override(width, height).centerCrop().into(view);
    }

    /** The album cover, as {@link #loadImage(FragmentActivity, ImageView, Object, Drawable, int, int)}. */
    public static void loadThumbnail(FragmentActivity activity, ImageView view, Object model, Drawable placeholder, int width, int height) {
        loadImage(activity, view, model, placeholder, width, height);
    }

    public static void loadGif(Fragment fragment, ImageView view, Object model, int width, int height) {
        Glide.with(fragment).asGif().load(model).override(width, height).fitCenter().into(view);
    }
}
