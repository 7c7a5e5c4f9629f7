// Stand-in for Glide's RoundedCorners under the shortened name that part of the code uses
// (new y(5) in RequestOptions.bitmapTransform(...) for a card's avatar): it rounds the bitmap's
// corners by the given radius in pixels, through the real Glide's TransformationUtils.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class y extends BitmapTransformation {

    private final int radius;

    public y(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof y && ((y) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return y.class.getName().hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(y.class.getName().getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
