package syvelio.im.chatkit.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers of the chat kit.
 */
public class DrawableUtils
{
    /**
     * A copy of the drawable tinted with the colour; the resource's shared state is left as it is.
     */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int resId, @ColorInt int color)
    {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
