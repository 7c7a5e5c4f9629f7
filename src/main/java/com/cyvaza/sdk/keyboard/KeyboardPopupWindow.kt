package com.cyvaza.sdk.keyboard

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager.LayoutParams
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.cyvaza.sdk.keyboard.util.DisplayUtils
import com.cyvaza.sdk.logging.MageLog

/**
 * 软键盘状态监听
 */
class KeyboardPopupWindow(private var context: Context, anchorView: View) : PopupWindow(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Largest visible-frame bottom seen so far, used as the bottom with the keyboard closed.
     */
    private var maxBottom = 0
    private var keyboardShown = false
    private var listener: KeyboardVisibilityListener? = null
    private var dismissed = false

    /**
     * Zero width and a transparent background keep the popup from covering anything. ADJUST_RESIZE
     * with INPUT_METHOD_NEEDED makes its frame shrink when the keyboard opens.
     */
    init {
        val contentView = View(context)
        setContentView(contentView)
        setWidth(0)
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT)
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        setInputMethodMode(INPUT_METHOD_NEEDED)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)

        // showAtLocation needs the anchor's window token; posting defers it until the anchor is
        // attached.
        anchorView.post {
            if (!dismissed) {
                showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    override fun dismiss() {
        dismissed = true
        super.dismiss()
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun getContext(): Context {
        return context
    }

    override fun onGlobalLayout() {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        MageLog.debug(SoftKeyboardManager.TAG, "PopupWindow显示区域变化: ${r.top} - ${r.bottom}")
        if (r.bottom > maxBottom) {
            maxBottom = r.bottom
        }
        val screenHeight = DisplayUtils.getScreenHeight(context)
        // With maxBottom 2200 and r.bottom 1400 the height is 800; on a 2000 px screen the
        // threshold is 500, so this counts as shown.
        val keyboardHeight = maxBottom - r.bottom
        MageLog.debug(SoftKeyboardManager.TAG, "新的键盘高度: $keyboardHeight")
        val isKeyboardShown = keyboardHeight > screenHeight / 4

        // Only open/close transitions fire callbacks, so height changes while the keyboard stays
        // open are not reported.
        if (!keyboardShown && isKeyboardShown) {
            keyboardShown = true
            listener?.onKeyboardShown(keyboardHeight)
        } else {
            if (keyboardShown && !isKeyboardShown) {
                keyboardShown = false
                listener?.onKeyboardHidden()
            }
        }
    }

    /**
     * Overwrites instead of taking the maximum, so calling this while the keyboard is open makes
     * that position the baseline.
     */
    fun updateMaxBottom() {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        maxBottom = r.bottom
    }

    /**
     * Removes the listener registered in init; dismissing the popup does not call this.
     */
    fun unregisterLayoutListener() {
        val contentView: View = getContentView()
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun setListener(listener: KeyboardVisibilityListener?) {
        this.listener = listener
    }

    interface KeyboardVisibilityListener {
        fun onKeyboardShown(keyboardHeight: Int)
        fun onKeyboardHidden()
    }

}
