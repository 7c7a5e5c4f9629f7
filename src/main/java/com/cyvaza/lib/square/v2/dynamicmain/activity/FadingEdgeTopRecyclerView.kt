/*
 * A RecyclerView that fades only its top edge, over a 12dp band, and keeps its parent from
 * intercepting its touch gestures.
 */
package com.cyvaza.lib.square.v2.dynamicmain.activity

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import syvelio.mage.util.DensityUtil

/** 顶侧淡出 RecyclerView */
class FadingEdgeTopRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(DensityUtil.dp2px(context, 12f))
    }

    /** 顶侧渐隐 */
    override fun getTopFadingEdgeStrength(): Float = super.getTopFadingEdgeStrength()

    /** 底侧不显示渐隐 */
    override fun getBottomFadingEdgeStrength(): Float = 0f

    /**
     * Asks the parent on every touch event not to intercept, so enclosing scrolling containers
     * leave the drag to this list.
     */
    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(e)
    }
}
