package com.syvelio.ui.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import syvelio.mage.utils.DrawableUtil;

/**
 * Tints a drawable resource with a colour resource.
 */
public class TintUtil {

    public static Drawable tintDrawable(Context context, int drawableRes, int colorRes) {
        return DrawableUtil.tintDrawable(context, drawableRes, context.getResources().getColor(colorRes));
    }
}
