package com.cyvaza.libs.search.v2.common.ui.behavior

import android.content.Context

/**
 * The behaviors here take a context's pixel size (DisplayUtils.dpToPx, whole pixels) as the float
 * offset that their animations move by: this package's `context?.let { dpToPx }` gives that float.
 */
inline fun Context.let(block: (Context) -> Int): Float = block(this).toFloat()
