package com.cyvaza.sdk.im.chat.ui.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cyvaza.sdk.im.chat.ui.panel.ChatPanel
import com.cyvaza.sdk.im.chat.ui.panel2.PanelType
import com.cyvaza.sdk.im.chat.ui.panel2.ChatPanel as KeyboardWatcher

/**
 * 聊天输入区：在键盘、语音、表情与更多面板之间切换。
 * States are the PanelType names; a panel added under a tag is shown in the panel container below
 * the input bar (panelView) when switched to, at its own height, and the keyboard is hidden.
 */
class ChatInputPresenter(
    private val context: Context,
    private val containerView: ViewGroup,
    private val recyclerView: RecyclerView,
    private val panelView: View,
    private val panelContainer: ViewGroup,
    private val inputEditText: EditText
) {

    interface ChatInputListener {
        fun onPanelOpened()
        fun onPanelClosed()
        fun onTabSelected(tag: String)
        fun onTabChanged(tag: String)
    }

    private val panels = LinkedHashMap<String, ChatPanel>()
    private val panelViews = HashMap<String, View>()
    private var currentState = PanelType.TYPE_EMPTY
    private var listener: ChatInputListener? = null
    private val keyboardWatcher = KeyboardWatcher()

    init {
        panelContainer.visibility = View.GONE
        keyboardWatcher.withContext(context).withListener(object : KeyboardWatcher.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                if (currentState != PanelType.TYPE_INPUT) {
                    switchTo(PanelType.TYPE_INPUT)
                }
            }

            override fun onKeyboardHidden() {
                if (currentState == PanelType.TYPE_INPUT) {
                    switchTo(PanelType.TYPE_EMPTY)
                }
            }

            override fun onKeyboardResized(oldKeyboardHeight: Int, newKeyboardHeight: Int) {
                refreshPanelLayout()
            }
        }).attachRootLayout(containerView)
    }

    fun setListener(listener: ChatInputListener?) {
        this.listener = listener
    }

    fun addPanel(tag: String, panel: ChatPanel) {
        panels[tag] = panel
    }

    fun getCurrentState(): String {
        return currentState
    }

    fun switchTo(tag: String) {
        listener?.onTabSelected(tag)
        if (tag == currentState) {
            return
        }
        val panelWasOpen = panels.containsKey(currentState)
        currentState = tag
        val panel = panels[tag]
        if (tag == PanelType.TYPE_INPUT) {
            inputEditText.requestFocus()
            inputMethodManager().showSoftInput(inputEditText, 0)
        } else {
            inputMethodManager().hideSoftInputFromWindow(inputEditText.windowToken, 0)
        }
        if (panel != null) {
            showPanel(tag, panel)
            if (!panelWasOpen) {
                listener?.onPanelOpened()
            }
        } else {
            panelContainer.visibility = View.GONE
            if (panelWasOpen) {
                listener?.onPanelClosed()
            }
        }
        listener?.onTabChanged(tag)
        onMessageListChanged()
    }

    private fun showPanel(tag: String, panel: ChatPanel) {
        val view = panelViews.getOrPut(tag) {
            panel.createView().also { panelContainer.addView(it) }
        }
        for ((key, v) in panelViews) {
            v.visibility = if (key == tag) View.VISIBLE else View.GONE
        }
        panelContainer.visibility = View.VISIBLE
        refreshPanelLayout()
        view.requestLayout()
    }

    /**
     * 重新计算面板区域的高度：打开的面板的高度；记下输入条与面板的高度。
     */
    fun refreshPanelLayout() {
        KeyboardWatcher.inputBarHeight = panelView.height
        val panel = panels[currentState] ?: return
        val height = panel.getPanelHeight()
        KeyboardWatcher.panelHeight = height
        val params = panelContainer.layoutParams ?: return
        if (height > 0 && params.height != height) {
            params.height = height
            panelContainer.layoutParams = params
        }
    }

    /**
     * 点击消息列表时收起键盘与面板。
     */
    fun onMessageListTouched() {
        if (currentState != PanelType.TYPE_EMPTY && currentState != PanelType.TYPE_VOICE) {
            switchTo(PanelType.TYPE_EMPTY)
        }
    }

    /**
     * 键盘或面板打开时，列表停在最后一条消息。
     */
    fun onMessageListChanged() {
        val count = recyclerView.adapter?.itemCount ?: 0
        if (count > 0 && currentState != PanelType.TYPE_EMPTY && currentState != PanelType.TYPE_VOICE) {
            recyclerView.scrollToPosition(count - 1)
        }
    }

    fun onViewCreated() {
        refreshPanelLayout()
    }

    fun onResume() {
        keyboardWatcher.refreshMaxBottom()
    }

    fun onDestroy() {
        keyboardWatcher.dismiss()
    }

    private fun inputMethodManager(): InputMethodManager {
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
