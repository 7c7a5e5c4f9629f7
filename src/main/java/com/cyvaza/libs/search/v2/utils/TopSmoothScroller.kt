/*
 * Smooth scroller that lines up the target item's start edge with the list's start and takes its
 * speed from speedFactor.
 */
package com.cyvaza.libs.search.v2.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(context: Context?,private val speedFactor:Float) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Returns milliseconds per pixel, so a larger factor scrolls more slowly: a factor of 100
        // at 400 dpi gives 0.25 ms per pixel.
        return speedFactor / displayMetrics.densityDpi
    }
}
