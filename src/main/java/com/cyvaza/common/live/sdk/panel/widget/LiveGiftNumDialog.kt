/*
 * A dialog that lets the user pick one of eight fixed gift quantities and reports the choice
 * through an optional listener. onCreate inflates the layout, sizes the window, then gives all
 * eight image views one shared click handler. The handler maps the clicked view's id to its number
 * and forwards it. The listener is read at click time, so it can be set before or after the dialog
 * is shown.
 */
package com.cyvaza.common.live.sdk.panel.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import syvelio.app.base.listeners.ViewClickListener
import com.cyvaza.common.live.sdk.base.ui.framework.dialog.LiveBaseDialog
import com.cyvaza.common.live.sdk.panel.R

/**
 * 礼物数量选择弹窗
 */

class LiveGiftNumDialog(context: Context?) : LiveBaseDialog(context) {

    // 监听器
    private var listener: OnGiftNumSelectedListener? = null

    interface OnGiftNumSelectedListener {
        fun onNumSelected(num: Int)
    }

    fun setListener(mListener: OnGiftNumSelectedListener) {
        listener = mListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lib_gift_random_num_select_layout)

        // 弹窗宽度为屏幕宽度的 86%，背景透明
        window!!.let {
            val lp = it.attributes
            // The width is cut to an int, not rounded: a 1080 px wide display gives 1080 × 0.86 =
            // 928.8, so the width is 928.
            lp.width = (it.windowManager.defaultDisplay.width * 0.86).toInt()
            it.attributes = lp
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // This must follow setContentView, because the findViewById lookups in bindNumClicks need
        // the inflated layout to find the views.
        bindNumClicks()
    }

    private fun bindNumClicks() {
        val click =object: ViewClickListener()
        {
            override fun onViewClick(view: View?) {
                // The else branch yields 0, and that 0 is still passed to the listener. Only the
                // eight views bound below use this handler.
                val num = when (view?.id) {
                    R.id.lib_gift_num_1 -> 1
                    R.id.lib_gift_num_10 -> 10
                    R.id.lib_gift_num_77 -> 77
                    R.id.lib_gift_num_188 -> 188
                    R.id.lib_gift_num_365 -> 365
                    R.id.lib_gift_num_520 -> 520
                    R.id.lib_gift_num_999 -> 999
                    R.id.lib_gift_num_1314 -> 1314
                    else -> 0
                }
                // With no listener set, a click does nothing. Nothing here dismisses the dialog
                // after a pick.
                listener?.onNumSelected(num)
            }

        }
        findViewById<ImageView>(R.id.lib_gift_num_1).setOnClickListener(click)
        findViewById<ImageView>(R.id.lib_gift_num_10).setOnClickListener(click)
        findViewById<ImageView>(R.id.lib_gift_num_77).setOnClickListener(click)
        findViewById<ImageView>(R.id.lib_gift_num_188).setOnClickListener(click)
        findViewById<ImageView>(R.id.lib_gift_num_365).setOnClickListener(click)
        findViewById<ImageView>(R.id.lib_gift_num_520).setOnClickListener(click)
        findViewById<ImageView>(R.id.lib_gift_num_999).setOnClickListener(click)
        findViewById<ImageView>(R.id.lib_gift_num_1314).setOnClickListener(click)
    }
}
