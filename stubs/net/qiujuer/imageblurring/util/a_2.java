// Stand-in for the image blurring library's FastBlur under the shortened name that part of the
// code calls: a(bitmap, radius, canReuseInBitmap) is FastBlur.doBlur.
package net.qiujuer.imageblurring.util;

import android.graphics.Bitmap;

public final class a_2 {

    private a_2() {
    }

    public static Bitmap a(Bitmap source, int radius, boolean canReuseInBitmap) {
        return FastBlur.doBlur(source, radius, canReuseInBitmap);
    }
}
