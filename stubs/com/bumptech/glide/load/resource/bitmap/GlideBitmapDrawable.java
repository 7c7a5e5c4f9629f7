// Stand-in for Glide 3's GlideBitmapDrawable: a loaded bitmap image (see GlideDrawable.of); the
// callers take its bitmap.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class GlideBitmapDrawable extends GlideDrawable {

    public GlideBitmapDrawable(BitmapDrawable drawable) {
        super(drawable);
    }

    public Bitmap getBitmap() {
        return ((BitmapDrawable) getDrawable()).getBitmap();
    }
}
