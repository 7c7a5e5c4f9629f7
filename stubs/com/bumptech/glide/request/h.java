// Stand-in for Glide's RequestOptions under the shortened names that part of the code calls:
// c(transformation) is RequestOptions.bitmapTransform, handed on to the real class;
// com.bumptech.glide.j applies the options to its request.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class h {

    public final RequestOptions options;

    private h(RequestOptions options) {
        this.options = options;
    }

    public static h c(Transformation<Bitmap> transformation) {
        return new h(RequestOptions.bitmapTransform(transformation));
    }
}
