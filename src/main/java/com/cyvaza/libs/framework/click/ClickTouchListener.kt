/*
 * Turns raw presses on a view into single or double click callbacks: each press is counted, and
 * after the delay the count is read once, reported, then cleared together with any checks still
 * pending.
 */
package com.cyvaza.libs.framework.click

import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 * 类描述：点击事件检测辅助类
 */
class ClickTouchListener(private val delay: Int, private val consumeEvent: Boolean, private val viewClickCallBack: ScrollToTopClick.ClickCallBack) : View.OnTouchListener {

    // 定义计数，用于记录当次发生的点击次数
    private var pressCount = 0

    // 定义Handler，用于实现延时判断
    private val handler = Handler()

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // 要在按下时有点击计数
        if (event.action == MotionEvent.ACTION_DOWN) {
            // With delay 400, presses at 0 and 150 ms: the check posted at 0 runs at 400, sees 2,
            // reports a double click and removes the 550 ms check; three presses report nothing.
            pressCount++
            handler.postDelayed({
                // 播发点击回调
                if (pressCount == 1) {
                    viewClickCallBack.onSingleClick()
                } else if (pressCount == 2) {
                    viewClickCallBack.onDoubleClick()
                }

                // 清除延时任务
                handler.removeCallbacksAndMessages(null)
                pressCount = 0
            }, delay.toLong())
        }
        // 根据配置返回，是否消费当前触摸事件
        return consumeEvent
    }

}
