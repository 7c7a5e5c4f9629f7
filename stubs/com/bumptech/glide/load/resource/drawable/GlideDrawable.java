// Stand-in for Glide 3's GlideDrawable (Glide 4, which is served, loads plain Drawables): the loaded
// image handed to the code's Glide 3 style listeners, wrapping the Drawable that the real Glide
// loaded; a bitmap comes as its GlideBitmapDrawable, whose bitmap the callers take.
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

public class GlideDrawable extends DrawableWrapper {

    protected GlideDrawable(Drawable drawable) {
        super(drawable);
    }

    /** Wraps a loaded drawable: a BitmapDrawable as a GlideBitmapDrawable. */
    public static GlideDrawable of(Drawable drawable) {
        return drawable instanceof BitmapDrawable
                ? new GlideBitmapDrawable((BitmapDrawable) drawable) : new GlideDrawable(drawable);
    }
}
