// Stand-in for the image blurring library's FastBlur (no registry serves it): doBlur(bitmap,
// radius, canReuseInBitmap) blurs the bitmap with three passes of a box blur of the given radius
// (close to a Gaussian blur), into the bitmap itself when it may be reused and is mutable, else
// into a copy. A radius below 1 gives the bitmap back unchanged.
package net.qiujuer.imageblurring.util;

import android.graphics.Bitmap;

public final class FastBlur {

    private FastBlur() {
    }

    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return source;
        }
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source
                : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box-blur pass over rows (horizontal) or columns, with the edges clamped. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int span = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            for (int k = -r; k <= r; k++) {
                int p = in[index(line, clamp(k, length), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
            }
            for (int pos = 0; pos < length; pos++) {
                out[index(line, pos, w, horizontal)] = ((a / span) << 24) | ((red / span) << 16)
                        | ((green / span) << 8) | (blue / span);
                int add = in[index(line, clamp(pos + r + 1, length), w, horizontal)];
                int drop = in[index(line, clamp(pos - r, length), w, horizontal)];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                blue += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int pos, int length) {
        return pos < 0 ? 0 : (pos >= length ? length - 1 : pos);
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }
}
