/*
 * Detects the soft keyboard showing and hiding by using an invisible PopupWindow that resizes with
 * the input method. Each global layout pass reads the visible display frame and keeps the largest
 * bottom seen as the keyboard-free baseline. The gap below that baseline is taken as the keyboard
 * height. A gap above a quarter of the screen height reports shown with that height, and anything
 * else reports hidden.
 */
package com.cyvaza.sdk.im.chat.ui.panel2

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import syvelio.mage.log.Logger
import com.cyvaza.sdk.im.chat.ui.dimension.DisplayUtil

class KeyboardPopup(context: Context, anchorView: View) : PopupWindow(),
    ViewTreeObserver.OnGlobalLayoutListener {

    var context: Context = context

    private var maxBottom = 0
    private var keyboardVisible = false
    private var listener: PopupLayoutListener? = null
    private var dismissed = false

    init {
        val view = View(context)
        contentView = view
        // Zero width with full height means the popup takes no horizontal space but still follows
        // the window's vertical resizing.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 软键盘弹起时调整窗口大小
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED

        // 监听内容视图的变化
        view.viewTreeObserver.addOnGlobalLayoutListener(this)

        // 显示PopupWindow
        anchorView.post {
            if (!dismissed) {
                showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    override fun dismiss() {
        // This is set before super.dismiss so that the pending post sees it. Dismissing does not
        // remove the layout listener; removeLayoutListener does that.
        dismissed = true
        super.dismiss()
    }

    override fun onGlobalLayout() {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)

        Logger.log("ChatPanel", "PopupWindow显示区域变化: ${r.top} - ${r.bottom}")

        // 记录最大高度
        if (r.bottom > maxBottom) {
            // Example: with maxBottom 2000 and r.bottom 1200, the height is 800. On a 2000 px
            // screen the threshold is 500, so the keyboard counts as shown.
            maxBottom = r.bottom
        }
        val screenHeight = DisplayUtil.getScreenHeight(context)

        // 计算键盘高度（近似值）
        val newKeyboardHeight = maxBottom - r.bottom

        Logger.log("ChatPanel", "新的键盘高度: ${newKeyboardHeight}")
        // 判断键盘状态
        if (newKeyboardHeight > screenHeight / 4) {
            // 键盘已弹出
            keyboardVisible = true
            // Both callbacks fire on every layout pass, not only when the state changes.
            listener?.onPanelShown(newKeyboardHeight)
        } else {
            // 键盘已隐藏
            keyboardVisible = false
            listener?.onPanelHidden()
        }
    }

    fun updateMaxBottom() {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        // This resets the baseline to the current bottom. If it is called while the keyboard is
        // open, the gap reads near zero and the next pass reports hidden.
        maxBottom = r.bottom
    }

    fun removeLayoutListener() {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun setListener(listener: PopupLayoutListener?) {
        this.listener = listener
    }

    interface PopupLayoutListener {
        fun onPanelShown(panelHeight: Int)
        fun onPanelHidden()
    }
}
