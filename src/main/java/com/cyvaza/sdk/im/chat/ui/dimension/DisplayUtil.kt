/*
 * Converts between dp, sp and pixels and reports screen size and density. Screen size, density and
 * dp conversions read fresh metrics from the default display through the WindowManager on every
 * call. The sp conversions use the context's resource metrics instead.
 */
package com.cyvaza.sdk.im.chat.ui.dimension

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.roundToInt

object DisplayUtil {

    fun getScreenWidth(context: Context): Int {
        return getDisplayMetrics(context).widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return getDisplayMetrics(context).heightPixels
    }

    /**
     * Rounds to the nearest pixel: with density 2.0, 10.3 dp gives 20.6 and returns 21.
     */
    fun dp2px(context: Context, dp: Float): Int =
        (dp * getDisplayMetrics(context).density).roundToInt()

    fun px2dp(context: Context, px: Float): Int =
        (px / getDisplayMetrics(context).density).roundToInt()

    fun sp2px(context: Context, sp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).roundToInt()
    }

    /**
     * Unlike the other conversions, the result is left unrounded.
     */
    fun px2sp(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.scaledDensity
    }

    fun getDensity(context: Context): Float {
        val metrics = getDisplayMetrics(context)
        return metrics.density
    }

    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        return metrics
    }

}
