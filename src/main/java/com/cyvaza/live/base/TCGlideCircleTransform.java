/*
 * A Glide bitmap transformation that turns each loaded image into a round one through
 * TCUtils.createCircleImage.
 */
package com.cyvaza.live.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 绘制圆图片
 */
public class TCGlideCircleTransform extends BitmapTransformation {

    public TCGlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not passed on, so the result depends only on the source
        // bitmap.
        return TCUtils.createCircleImage(toTransform, 0);
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so every instance of this class shares one key.
        return getClass().getName();
    }
}
