package com.cyvaza.sdk.keyboard

import android.content.Context
import android.view.View
import syvelio.mage.store.KeyValueStore
import com.cyvaza.sdk.keyboard.util.DisplayUtils
import com.cyvaza.sdk.logging.MageLog

/**
 * 软键盘管理
 */
class SoftKeyboardManager {

    companion object {
        val TAG = "keyboard"

        // 已保存的键盘高度，所有实例共享
        var keyboardHeight = KeyValueStore.getInstance().getInt("keyboardHeight", 0)

        var panelHeight = 0

        var contentHeight = 0

        var bottomOffset = 0

        val tag = TAG

        /** Keeps a new shared height, as the instance's updateKeyboardHeight does. */
        fun updateKeyboardHeight(height: Int) {
            keyboardHeight = height
            KeyValueStore.getInstance().putInt("keyboardHeight", height)
        }
    }

    private lateinit var context: Context

    private var rootLayout: View? = null
    private var popupWindow: KeyboardPopupWindow? = null

    private var listener: KeyboardListener? = null

    /**
     * Must be called before attachTo, which reads the lateinit context.
     */
    fun setContext(ctx: Context): SoftKeyboardManager {
        this.context = ctx
        return this
    }

    fun dismissPopup() {
        if (null != popupWindow) {
            popupWindow!!.dismiss()
            popupWindow = null
        }
    }

    /**
     * Writes the shared companion height and persists it, but never notifies the listener.
     */
    fun updateKeyboardHeight(height: Int): SoftKeyboardManager {
        MageLog.debug(TAG, "键盘高度发生变化: $height")
        keyboardHeight = height
        KeyValueStore.getInstance().putInt("keyboardHeight", height);
        return this
    }

    /**
     * The popup shows itself once the posted call on rootLayout runs, so callbacks start after the
     * root is laid out.
     */
    fun attachTo(rootLayout: View): SoftKeyboardManager {
        this.rootLayout = rootLayout
        //空布局重叠在根布局上
        this.popupWindow = KeyboardPopupWindow(context, rootLayout)
        this.popupWindow!!.setListener(object : KeyboardPopupWindow.KeyboardVisibilityListener {
            override fun onKeyboardShown(height: Int) {
                MageLog.debug(TAG, "键盘打开回调")
                // Every open is reported, before the height check below filters what gets saved.
                listener?.onKeyboardOpened(height)

                // Heights of half the screen or more are reported as opened but not stored. With a
                // 2000 px screen, 900 is saved and 1000 is not, so the stored value keeps its last
                // accepted height.
                if (height < DisplayUtils.getScreenHeight(context) / 2) {
                    if(keyboardHeight != height){
                        val oldHeight = keyboardHeight
                        MageLog.debug(TAG, "键盘高度发生变化: $height")
                        keyboardHeight = height
                        KeyValueStore.getInstance().putInt("keyboardHeight", height)
                        listener?.onKeyboardHeightChanged(oldHeight, keyboardHeight)
                    }
                }
            }

            override fun onKeyboardHidden() {
                listener?.onKeyboardClosed()
            }
        });
        return this
    }

    fun refreshMaxBottom() {
        popupWindow?.updateMaxBottom()
    }

    fun setListener(listener: KeyboardListener?): SoftKeyboardManager {
        this.listener = listener
        return this
    }

    //键盘回调
    interface KeyboardListener {
        fun onKeyboardOpened(height: Int)
        fun onKeyboardHeightChanged(oldHeight: Int, newHeight: Int)
        fun onKeyboardClosed()
    }
}
