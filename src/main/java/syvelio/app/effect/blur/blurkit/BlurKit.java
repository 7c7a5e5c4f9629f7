package syvelio.app.effect.blur.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurs bitmaps and snapshots of views: the picture is drawn at a quarter of its size and blurred
 * with three box-blur passes of the given radius (in px of the full-size picture), which comes
 * close to a Gaussian blur.
 */
public class BlurKit {

    private static final int DOWNSCALE = 4;
    private static BlurKit instance;

    private Context context;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BlurKit();
        }
        instance.context = context.getApplicationContext();
    }

    public static synchronized BlurKit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BlurKit.init(context) has not been called");
        }
        return instance;
    }

    /** A blurred snapshot of view, at a quarter of its size; null when the view has no size. */
    public Bitmap blur(View view, int radius) {
        int width = view.getWidth() / DOWNSCALE;
        int height = view.getHeight() / DOWNSCALE;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / DOWNSCALE, 1f / DOWNSCALE);
        view.draw(canvas);
        return blur(bitmap, Math.max(1, radius / DOWNSCALE));
    }

    /** Blurs bitmap in place (it must be mutable) and returns it. */
    public Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One pass of a box blur along rows (horizontal) or columns, from in to out. */
    static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int p = in[index(line, i, width, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int leave = i - radius;
                int enter = i + radius + 1;
                if (leave >= 0) {
                    int p = in[index(line, leave, width, horizontal)];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                if (enter < length) {
                    int p = in[index(line, enter, width, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
