// Stand-in for Glide 3's Transformation under the shortened name that part of the code uses: the
// callers build arrays of it (new f[]{new e(ctx), roundedCorners}) and hand them to a request's
// a(f...), which applies them in order to the loaded bitmap. It is the real Glide Transformation on
// bitmaps; load.resource.bitmap.e implements it.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public interface f extends Transformation<Bitmap> {
}
