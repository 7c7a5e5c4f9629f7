/*
 * Moves a RecyclerView forward in a timed loop of small smooth scrolls. scheduleScroll posts
 * MESSAGE_SCROLL on a ScrollHandler built with this callback. handleMessage then moves position
 * one row ahead and starts a TopSmoothScroller. When the list settles to idle, the scroll listener
 * records the first visible item and schedules the next step. At the bottom the loop waits
 * delayMillis, jumps to item 0 and starts over, or stops when enabled is false. The activity's
 * onDestroy clears both handlers so no step fires afterwards.
 */
package com.cyvaza.libs.search.v2.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.activity.MageActivity
import syvelio.framework.callback.ActivityCallback
import syvelio.mage.log.Logger
import com.cyvaza.cmn.handler.callback.MessageCallback
import com.cyvaza.cmn.handler.impl.ScrollHandler

class RecyclerAutoScroller(
    private val activity: MageActivity,
    private val recyclerView: RecyclerView
) :
    MessageCallback{

    companion object{
        private const val MESSAGE_SCROLL = 1
    }

    private var handler:ScrollHandler? = null  //用于定时触发自动滚动

    private var savedTop = 0
    private var savedPosition = 0

    private var delayMillis = 2000L  //默认是滚动到底部自动滚动到顶部或暂停后恢复的延时（可变量）

    private var scrollSpeed = 100f

    private var smoothScroller: LinearSmoothScroller? = null  //平滑滚动器

    /**
     * Target of the next step. handleMessage advances it, and the idle listener overwrites it with
     * the first visible position.
     */
    private var position: Int = 0   //起始位置 只要这个不变就依旧会从滑动的位置继续滚动 (滑动列表的第一个显示的position)

    /**
     * Set while the list is dragged or settling. In that state handleMessage still advances
     * position but starts no scroll. scheduleScroll clears it.
     */
    private var scrolling = false

    /**
     * Computed once as the last minus the first visible position, so it is one less than the
     * number of visible items.
     */
    private var visibleCount: Int = 0  //列表可见的条目数(用于判定是否到底了)

    private var enabled = true

    private val loopHandler = Handler(Looper.getMainLooper())

    init {
        attachListeners()
    }


    private fun attachListeners() {
        activity.addCallback(object : ActivityCallback() {
            override fun onDestroy() {
                super.onDestroy()
                loopHandler.removeCallbacksAndMessages(null)
                if (handler != null) {
                    cancelScroll()
                    handler = null
                }
            }

            override fun onStateChanged(destoryState: Int) {

            }
        })

        handler = ScrollHandler(activity, this)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {    //滚动到底部的判定逻辑
                        // Example: with 20 items and visibleCount 5, the bottom is reached once
                        // the first visible position is 15 or more.
                        if (position + visibleCount >= recyclerView.adapter!!.itemCount) {
                            if(enabled){
                                loopHandler.postDelayed({
                                    //滑到底部自动滚动到顶部，指定位置为0，并重新计算滚动
                                    recyclerView.scrollToPosition(0)
                                    position=0
                                    // Cancelling before each schedule keeps at most one
                                    // MESSAGE_SCROLL pending, so steps never stack.
                                    cancelScroll()
                                    scheduleScroll()
                                },delayMillis)
                            }else{
                                cancelScroll()
                                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                                position = layoutManager.findFirstVisibleItemPosition()
                            }
                        } else {
                            val linearLayoutManager =
                                recyclerView.layoutManager as LinearLayoutManager
                            position = linearLayoutManager.findFirstVisibleItemPosition()
                            if (visibleCount == 0) {
                                visibleCount =
                                    linearLayoutManager.findLastVisibleItemPosition() - position
                            }
                            cancelScroll()
                            scheduleScroll()
                        }
                    } else {
                        scrolling = true
                    }

                    //保存当前列表中第一个可见条目的位置和偏移量
                    saveFirstVisibleItem()

                    Logger.info("RecyclerAutomaticScroll",newState.toString() + "-----" + position)
                } catch (e: Exception) {
                    // A missing adapter or a layout manager of the wrong kind throws inside this
                    // block. The exception is only printed, so no next step is scheduled for that
                    // event.
                    e.printStackTrace()
                }
            }
        })
    }

    fun scheduleScroll() {
        handler?.let {
            it.sendEmptyMessageDelayed(MESSAGE_SCROLL, delayMillis)
            scrolling = false
        }
    }


    /**
     * Removes any pending step and returns the handler, or returns null once the activity has been
     * destroyed.
     */
    fun cancelScroll(): ScrollHandler? =
        if (handler != null) {
            handler!!.also { it.removeMessages(MESSAGE_SCROLL) }
        } else {
            null
        }


    //滚动到底部后是否自动回到顶部
    fun setEnabled(enabled:Boolean){
        this.enabled = enabled
    }


    //设置延时的时间
    fun setDelayMillis(delayMillis: Long){
        this.delayMillis = delayMillis
    }

    //设置滑动速度
    fun setScrollSpeed(scrollSpeed:Float){


        // scrollSpeed is read only when smoothScroller is first created, so a new value takes
        // effect only if it is set before the first step.
        this.scrollSpeed = scrollSpeed


    }



    override fun handleMessage(msg: Message) {
        val layoutMgr = recyclerView.layoutManager

        if (layoutMgr is GridLayoutManager) {
            // In a grid, one step moves a full row: with spanCount 3, position 6 becomes 9.
            position += layoutMgr.spanCount
        } else if (layoutMgr is LinearLayoutManager) {
            ++position
        }

        if (!scrolling) {
            if (smoothScroller == null) {
                // A single scroller instance is reused, and its targetPosition is reset for each
                // step.
                smoothScroller = TopSmoothScroller(activity,scrollSpeed)   //内部写了自定义对齐和速度
            }
            smoothScroller!!.targetPosition = position
            Logger.info("RecyclerAutomaticScroll", "position=$position")

            //平滑滚动(根据之前的设置规则开始滚动)
            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }






    //记忆第一个可见条目的函数
    private fun saveFirstVisibleItem() {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Child 0 is the first laid-out view. Its top, which is negative when the view is partly
        // scrolled off, is kept with its adapter position for restoreFirstVisibleItem.
        val firstVisibleView = linearLayoutManager.getChildAt(0)
        if (firstVisibleView != null) {
            savedTop = firstVisibleView.top
            savedPosition = linearLayoutManager.getPosition(firstVisibleView)
        }
    }




    // 恢复 RecyclerView 的滚动位置到之前保存的第一个可见条目的位置和偏移量
    private fun restoreFirstVisibleItem() {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (savedPosition >= 0) {
            // Puts the saved item back at the same pixel offset from the top before the step loop
            // restarts.
            linearLayoutManager.scrollToPositionWithOffset(savedPosition, savedTop)
        }
        //这也要重新计算一下滚动
        cancelScroll()
        scheduleScroll()
    }


    //恢复滚动
    fun resume(){
        //恢复为保存的第一个可见条目
        restoreFirstVisibleItem()
    }



}
