package syvelio.mage.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * A drawable resource tinted with one colour; the resource's shared state is left untouched.
 */
public class DrawableUtil {

    public static Drawable tint(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable getTintDrawable(Context context, int drawableRes, int color) {
        return tint(context, drawableRes, color);
    }

    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        return tint(context, drawableRes, color);
    }

    public static Drawable tintDrawable(Context context, int drawableRes, int color) {
        return tint(context, drawableRes, color);
    }
}
