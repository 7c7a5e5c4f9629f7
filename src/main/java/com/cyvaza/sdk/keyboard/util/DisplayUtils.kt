/*
 * Converts between dp, sp and pixels and reports screen size and density. The dp conversions and
 * screen queries read DisplayMetrics from the WindowManager's default display, while the sp
 * conversions use the context's resources. Every result except pxToSp is rounded to a whole
 * number.
 */
package com.cyvaza.sdk.keyboard.util

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.roundToInt

object DisplayUtils {

    fun dpToPx(context: Context, dp: Float): Int {
        // Example: 10 dp at density 2.75 gives 27.5, which roundToInt turns into 28 px.
        return (dp * getDisplayMetrics(context).density).roundToInt()
    }

    fun pxToDp(context: Context, px: Float): Int {
        return (px / getDisplayMetrics(context).density).roundToInt()
    }

    fun spToPx(context: Context, sp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
        ).roundToInt()
    }

    fun pxToSp(context: Context, px: Float): Float {
        // The result is not rounded, so fractional sp values are returned as they are.
        return px / context.resources.displayMetrics.scaledDensity
    }

    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return DisplayMetrics().also {
            windowManager.defaultDisplay.getMetrics(it)
        }
    }

    fun getScreenWidth(context: Context): Int {
        return getDisplayMetrics(context).widthPixels
    }

    /**
     * KeyboardPanelController uses a fifth of this height as the fallback keyboard height.
     */
    fun getScreenHeight(context: Context): Int {
        return getDisplayMetrics(context).heightPixels
    }

    fun getScreenDensity(context: Context): Float {
        return getDisplayMetrics(context).density
    }
}
