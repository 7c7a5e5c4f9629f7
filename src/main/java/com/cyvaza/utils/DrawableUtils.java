package com.cyvaza.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import syvelio.mage.AppContext;

/** A drawable of the app's resources tinted with one of its colours. */
public class DrawableUtils {

    public static Drawable getTintedDrawable(int drawableRes, int colorRes) {
        Context context = AppContext.getInstance().getApplication();
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
        return drawable;
    }
}
