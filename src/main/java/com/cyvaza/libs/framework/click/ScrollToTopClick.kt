/*
 * Attaches a press detector to one view that scrolls another view back to its top. The builder
 * collects options with their defaults, and building immediately hands a ClickTouchListener to the
 * clicked view, so every option must be set before build. Unless a callback is supplied, a default
 * one decides for each press count whether to scroll and notify the ClickListener; scrolling then
 * branches on RecyclerView, NestedScrollView or ScrollView, smoothly or instantly.
 */
package com.cyvaza.libs.framework.click

import android.util.DisplayMetrics
import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 类描述：快速点击回到顶部辅助类
 */
class ScrollToTopClick private constructor(builder: Builder) {

    // 是否使用平滑滚动
    private var smoothScroll = builder.isSmoothScroll

    // 是否打断触摸事件
    private var consumeTouch = builder.isConsumeTouch

    // 点击的View
    private val clickView = builder.clickView

    // 要滚动的View
    private val scrollView = builder.scrollView

    // 点击延迟时长
    private val clickDuration = builder.clickDuration

    // 点击回调
    private var clickCallBack = builder.clickCallBack

    // 是否禁用点击
    private var clickDisabled = builder.isClickDisabled

    // 是否子页面第一落位
    private var clickFirst = builder.isClickFirst

    // 滚动速度参数
    private var scrollSpeed = builder.scrollSpeed

    // 响应点击回调
    private var clickListener = builder.clickListener

    // 初始化监听
    init {
        // Runs during construction, so the listener is live once build returns; when clicks are
        // disabled nothing is attached and the view keeps any touch listener it already had.
        setupTouchListener()
    }

    /**
     * 设置触摸监听回调
     */
    private fun setupTouchListener() {
        // 如果不禁用点击
        if (!clickDisabled) {
            // 若传入的点击回调不为空，则使用传入的回调，否则使用默认回调
            if (null == clickCallBack) {
                // Only this default callback ever calls scrollToTop, so a callback passed through
                // the builder replaces scrolling and the ClickListener call entirely.
                clickCallBack = object : ClickCallBack {

                    // 单击回调
                    override fun onSingleClick() {
                        // A single tap does nothing unless clickFirst is set, and then notifies
                        // before scrolling, whereas a double tap scrolls first and notifies after.
                        if (clickFirst) {
                            clickListener?.onClickListen()
                            scrollToTop()
                        }
                    }

                    // 双击回调
                    override fun onDoubleClick() {
                        // 执行滚动检查
                        scrollToTop()

                        // 回调双击
                        clickListener?.onClickListen()
                    }
                }
            }

            // 设置触摸监听
            clickView.setOnTouchListener(ClickTouchListener(clickDuration, consumeTouch, clickCallBack!!))
        }
    }

    /**
     * 滚动到顶部
     */
    private fun scrollToTop() {

        // Any other view type matches no branch and nothing happens; NestedScrollView needs its
        // own branch because it is not a ScrollView subclass.
        when (scrollView) {

            is RecyclerView -> {

                if (smoothScroll) {
                    // 如果传入了滚动速度参数
                    if (scrollSpeed > 0) {
                        // calculateSpeedPerPixel returns milliseconds per pixel, so a larger
                        // scrollSpeed scrolls slower; for example 25 on a 480 dpi screen gives
                        // about 0.052 ms per pixel.
                        val linearSmoothScroller = object : LinearSmoothScroller(scrollView.context) {
                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                //设置滚动速度
                                return scrollSpeed / displayMetrics.densityDpi
                            }
                        }
                        linearSmoothScroller.targetPosition = 0
                        // If no layout manager is attached, the safe call skips the scroll.
                        scrollView.layoutManager?.startSmoothScroll(linearSmoothScroller)
                    } else {
                        scrollView.smoothScrollToPosition(0)
                    }
                } else {
                    scrollView.scrollToPosition(0)
                }
            }

            is NestedScrollView -> {

                if (smoothScroll) {
                    // fullScroll with FOCUS_UP animates to the top edge, while scrollTo(0, 0)
                    // jumps there.
                    scrollView.fullScroll(ScrollView.FOCUS_UP)
                } else {
                    scrollView.scrollTo(0, 0)
                }
            }

            is ScrollView -> {

                if (smoothScroll) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP)
                } else {
                    scrollView.scrollTo(0, 0)
                }
            }

        }
    }

    /**
     * 类描述：ScrollToTopClick的构造器类，用于单独设置一些参数
     */
    class Builder(val clickView: View, val scrollView: View) {

        // 是否使用平滑滚动
        var isSmoothScroll: Boolean = true

        // 点击回调
        var clickCallBack: ClickCallBack? = null

        // 响应点击回调
        var clickListener: ClickListener? = null

        // 点击延迟时长
        var clickDuration: Int = 400

        // 是否禁用点击
        var isClickDisabled: Boolean = false

        // 是否让子页面先响应
        var isClickFirst: Boolean = false

        // 是否打断触摸事件
        var isConsumeTouch: Boolean = true

        // 滚动速度
        var scrollSpeed: Float = 0f

        /**
         * 设置点击延迟
         */
        fun withClickDuration(duration: Int): Builder {
            // Milliseconds the touch listener waits after each press before reading the press
            // count.
            clickDuration = duration
            return this
        }

        /**
         * 设置是否要平滑滚动
         */
        fun withSmoothScroll(smooth: Boolean): Builder {
            isSmoothScroll = smooth
            return this
        }

        /**
         * 设置单双击发生时候的点击回调
         */
        fun withClickCallBack(clickCallBack: ClickCallBack): ScrollToTopClick.Builder {
            this.clickCallBack = clickCallBack
            return this
        }

        /**
         * 只在双击时回调（单击不回调），the square feed's lambda
         */
        fun withClickCallBack(doubleClick: Runnable): ScrollToTopClick.Builder {
            // Single taps are ignored and only a double tap runs the Runnable; no scrolling
            // happens unless the Runnable does it.
            return withClickCallBack(object : ClickCallBack {
                override fun onSingleClick() {
                }

                override fun onDoubleClick() {
                    doubleClick.run()
                }
            })
        }

        /**
         * 设置响应点击回调
         */
        fun withClickListener(clickListen: ClickListener): ScrollToTopClick.Builder {
            // Called only by the default callback, so it is ignored once a custom callback is set.
            this.clickListener = clickListen
            return this
        }

        /**
         * 设置是否禁用点击
         */
        fun withClickDisabled(clickDisabled: Boolean): ScrollToTopClick.Builder{
            this.isClickDisabled = clickDisabled
            return this
        }

        /**
         * 是否让子页面第一落位
         */
        fun withClickFirst(clickFirst: Boolean): ScrollToTopClick.Builder{
            // Affects only the default callback, letting a single tap also notify and scroll.
            this.isClickFirst = clickFirst
            return this
        }

        /**
         * 设置是否打断事件，当设置为true时，按下和松开都不会传递给被覆盖的View
         */
        fun withConsumeTouch(consume: Boolean): Builder {
            // Returned from onTouch for every event, so true keeps events from the clicked view's
            // own touch handling.
            isConsumeTouch = consume
            return this
        }

        /**
         * 设置滚动速度
         */
        fun withScrollSpeed(scrollSpeed: Float): Builder {
            // Used only for smooth RecyclerView scrolling, and only when greater than 0.
            this.scrollSpeed = scrollSpeed
            return this
        }

        /**
         * 创建ScrollToTopClick对象
         */
        fun build(): ScrollToTopClick {
            // Each build attaches a new listener to clickView, replacing the previous one.
            return ScrollToTopClick(this)
        }
    }

    /**
     * 类描述：点击回调
     */
    interface ClickCallBack {

        /**
         * 单击回调
         */
        fun onSingleClick()

        /**
         * 双击回调
         */
        fun onDoubleClick()
    }

    /**
     * 响应监听
     */
    interface ClickListener {

        /**
         * 响应
         */
        fun onClickListen()
    }
}
