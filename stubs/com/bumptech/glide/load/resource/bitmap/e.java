// Stand-in for Glide 3's CenterCrop(Context) under the shortened name that part of the code uses:
// its callers put it first in an avatar's or cover's transformations, before rounding the corners,
// so it crops the image to fill the view. It is the real Glide CenterCrop (which needs no Context).
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;

import com.bumptech.glide.load.f;

public class e extends CenterCrop implements f {

    public e(Context context) {
    }
}
