package syvelio.app.effect.blur.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * {@link BlurKit} under its shortened names: a(Context) init, a() the instance, a(View, int) blur.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static void a(Context context) {
        BlurKit.init(context);
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public Bitmap a(View view, int radius) {
        return BlurKit.getInstance().blur(view, radius);
    }
}
