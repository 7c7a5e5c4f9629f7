/*
 * Slides the attached child view in from below once the content in a CoordinatorLayout has been
 * scrolled past half the screen height, and slides it back out when the net scroll falls to that
 * threshold or under. onNestedScroll adds each consumed vertical delta to totalDy and then calls
 * showButton or hideButton. buttonShown keeps either call from restarting its animation, and
 * enabled blocks only showing. Callers use resetButton to zero the count and setButtonEnabled to
 * switch showing off or on.
 */
package com.cyvaza.libs.search.v2.common.ui.behavior

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import syvelio.mage.log.Logger
import com.cyvaza.sdk.keyboard.util.DisplayUtils

class TopBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {


    //默认不展示
    private var totalDy = 0
    private var buttonShown = false

    /**
     * Distance in pixels the child is pushed down while hidden: 200dp, or 1000 pixels when no
     * context is given.
     */
    private val hideOffset = context?.let { DisplayUtils.dpToPx(it, 200f) }?:1000f  // 隐藏按钮的偏移量
    private var showThreshold = DisplayUtils.getScreenHeight(context!!)/2 //展现的阈值，当超过这个值再展示返回顶部的按钮
    private var enabled = true  // 用于控制 behavior 的启用状态


    //接受所有嵌套滚动
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return true
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        // Downward scrolls add and upward scrolls subtract. On a 1920-pixel screen the threshold
        // is 960, so the button appears once net travel reaches, say, 1000.
        totalDy += dyConsumed

        Logger.debug("tag_Search","偏移量：$dyConsumed")
        Logger.debug("tag_Search","总滑动量：$totalDy")


        if (totalDy > showThreshold) {
            showButton(child)
        } else if (buttonShown) {
            //父视图的高度
            val parentHeight = coordinatorLayout.height
            // Hiding also requires the child's layout bottom edge to lie within the parent.
            if (child.bottom <= parentHeight) {
                hideButton(child)
            }
        }
    }

    fun showButton(child: View) {
        Logger.debug("tag_Search","展示回顶部按钮")
        if (!buttonShown && enabled) {
            if (totalDy > showThreshold) {
                buttonShown = true
                ObjectAnimator.ofFloat(child, "translationY", hideOffset, 0f).setDuration(200).start()
            }
        }
    }

    fun hideButton(child: View) {
        Logger.debug("tag_Search","隐藏回顶部按钮")
        if (buttonShown) {
            buttonShown = false
            ObjectAnimator.ofFloat(child, "translationY", 0f, hideOffset).setDuration(200).start()
        }
    }

    fun resetButton(child: View) {
        Logger.debug("tag_Search","恢复设置")
        totalDy = 0
        hideButton(child)
    }

    // 控制 behavior 的启用状态
    fun setButtonEnabled(enabled: Boolean, child: View) {
        this.enabled = enabled
        if (!enabled && buttonShown) {
            hideButton(child)
        } else if (enabled && !buttonShown) {
            // Re-enabling shows the button only if totalDy is still past the threshold, because
            // showButton checks it again.
            showButton(child)
        }
    }

    fun getTotalDy(): Int {
        return totalDy
    }
}
