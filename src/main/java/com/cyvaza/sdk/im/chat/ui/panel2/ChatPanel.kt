/*
 * Tracks the soft keyboard's height for a chat screen through a KeyboardPopup attached to the root
 * layout. The fluent calls must run in order: withContext comes first, because attachRootLayout
 * reads the lateinit context. The popup reports shown and hidden events, which ChatPanel forwards
 * to its KeyboardListener, and a changed height is saved in CacheStore under "keyboardHeight". The
 * companion heights are shared by every ChatPanel instance.
 */
package com.cyvaza.sdk.im.chat.ui.panel2

import android.content.Context
import android.view.View
import syvelio.mage.log.Logger
import syvelio.mage.store.CacheStore
import com.cyvaza.sdk.im.chat.ui.dimension.DisplayUtil

class ChatPanel {

    private val TAG = "ChatPanel"
    private lateinit var context: Context
    private var rootLayout: View? = null
    private var popupWindow: KeyboardPopup? = null
    private var listener: KeyboardListener? = null


    companion object {
        //键盘高度
        var keyboardHeight = CacheStore.getInstance().getInt("keyboardHeight", 0)

        //面板总高度
        var panelHeight: Int = 0

        //输入条高度
        var inputBarHeight: Int = 0

        //功能面板高度
        var moreAreaHeight: Int = 0
    }

    interface KeyboardListener {
        fun onKeyboardShown(keyboardHeight: Int)
        fun onKeyboardHidden()
        fun onKeyboardResized(oldKeyboardHeight: Int, newKeyboardHeight: Int)
    }

    fun withContext(context: Context): ChatPanel {
        this.context = context
        return this
    }

    fun dismiss() {
        // Nulling the popup makes refreshMaxBottom a no-op until attachRootLayout runs again.
        this.popupWindow?.dismiss()
        this.popupWindow = null
    }

    fun onKeyboardHeightChanged(height: Int): ChatPanel {
        Logger.log(TAG, "键盘高度发生变化: ${height}")
        keyboardHeight = height
        CacheStore.getInstance().putInt("keyboardHeight", keyboardHeight)
        return this
    }

    fun attachRootLayout(rootLayout: View): ChatPanel {
        this.rootLayout = rootLayout
        this.popupWindow = KeyboardPopup(context, rootLayout)
        this.popupWindow?.setListener(object : KeyboardPopup.PopupLayoutListener {
            override fun onPanelShown(height: Int) {
                Logger.log(TAG, "键盘打开回调")
                // onKeyboardShown fires on every shown callback, before the resize check, even
                // when the height has not changed.
                listener?.onKeyboardShown(height)

                // Only heights below half the screen are saved. On a 2000 px screen, a height of
                // 800 updates the cache and fires onKeyboardResized, while 1200 is reported as
                // shown but not stored.
                if (height < DisplayUtil.getScreenHeight(context) / 2) {
                    //键盘高度有变化
                    if (keyboardHeight != height) {
                        val oldKeyboardHeight = keyboardHeight
                        Logger.log(TAG, "键盘高度发生变化: ${height}")
                        keyboardHeight = height
                        CacheStore.getInstance().putInt("keyboardHeight", keyboardHeight)
                        listener?.onKeyboardResized(oldKeyboardHeight, keyboardHeight)
                    }
                }
            }

            override fun onPanelHidden() {
                listener?.onKeyboardHidden()
            }
        })
        return this
    }

    fun refreshMaxBottom() {
        this.popupWindow?.updateMaxBottom()
    }

    fun withListener(listener: KeyboardListener?): ChatPanel {
        this.listener = listener
        return this
    }
}
