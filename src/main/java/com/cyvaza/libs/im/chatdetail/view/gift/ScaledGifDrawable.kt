/*
 * A file-backed GifDrawable whose reported size is scaled so its width matches the given width.
 */
package com.cyvaza.libs.im.chatdetail.view.gift

import java.io.IOException
import pl.droidsonroids.gif.GifDrawable

class ScaledGifDrawable @Throws(IOException::class) constructor(private val width: Int, filePath: String) : GifDrawable(filePath) {

    private var scale = 0f

    /**
     * Computed once and cached: a width of 1080 over a 270-pixel GIF gives 4, so a 200-pixel
     * height reports 800.
     */
    private fun computeScale(): Float {
        if (scale == 0f) {
            scale = width.toFloat() / super.getIntrinsicWidth()
        }
        return scale
    }

    override fun getIntrinsicWidth(): Int {
        return (super.getIntrinsicWidth() * computeScale()).toInt()
    }

    override fun getIntrinsicHeight(): Int {
        return (super.getIntrinsicHeight() * computeScale()).toInt()
    }
}
