/*
 * Keeps an input bar and the panel container below it in one vertical slot that is shared by the
 * soft keyboard and the registered panels. Keyboard events from SoftKeyboardManager update
 * keyboardVisible and call switchPanel. switchPanel swaps the container's content and shows or
 * hides the keyboard. It then calls animatePanelSwitch, which slides inputPanel and panelContainer
 * together by the same negative translationY, worked out from the current and target panel
 * heights. currentPanel is the shared state: animatePanelSwitch both reads and overwrites it, so
 * callers that need the old value must read it first.
 */
package com.cyvaza.sdk.keyboard.panel

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import syvelio.mage.store.CacheStore
import com.cyvaza.sdk.keyboard.SoftKeyboardManager
import com.cyvaza.sdk.keyboard.util.DisplayUtils
import com.cyvaza.sdk.keyboard.util.KeyboardUtils
import com.cyvaza.sdk.logging.MageLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * inputPanel and panelContainer always receive identical translationY animations, and focus on
 * etContent decides whether the soft keyboard is requested or hidden.
 */
class KeyboardPanelController(
    private val context: Context,
    private val rootView: ViewGroup,
    private val inputPanel: View,
    private val panelContainer: ViewGroup,
    private val etContent: EditText // 可编辑输入框
) {
    /**
     * Configured and attached to rootView in init; startWatching and stopWatching only forward to
     * it.
     */
    private val keyboardWatcher = SoftKeyboardManager()

    /**
     * originY and originHeight are filled once, by the first switchPanel call, from inputPanel's
     * on-screen position and height at that moment.
     */
    private var originY = 0 // 输入框Y轴坐标
    private var originHeight = 0 // 输入框高度
    private var originSaved = false // 是否保存原始参数

    /**
     * Set true on the first onKeyboardOpened after a close and false on every close; it gates the
     * tap handler and restoreKeyboard.
     */
    var keyboardVisible = false
    /**
     * Holds one of the PanelTypes strings; starting at EMPTY_PANEL makes the first keyboard
     * opening animate from 0 to minus the keyboard height.
     */
    var currentPanel = PanelTypes.EMPTY_PANEL

    // 面板注册表
    private val panels = mutableMapOf<String, BasePanel>()

    /**
     * Receives exit and enter callbacks from switchPanel and show or hide callbacks from the
     * keyboard watcher.
     */
    var panelListener: PanelListener? = null

    interface PanelListener {
        fun onPanelEntered(panelType: String)
        fun onPanelExited(panelType: String)
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    init {
        // 允许内容溢出
        (etContent.parent as? ViewGroup)?.clipChildren = false

        // Logs the cached "keyboardHeight" value, with 0 when nothing is stored yet.
        MageLog.debug(SoftKeyboardManager.tag, "键盘高度初始值：${CacheStore.getInstance().getInt("keyboardHeight", 0)}")

        // 处理输入框点击
        etContent.setOnTouchListener { _, event ->

            if (event.action == MotionEvent.ACTION_UP && !keyboardVisible) {
                // Only a completed tap while the keyboard is hidden requests it, so taps made
                // while typing just reach the field.
                showInputPanel()
            }

            // Returning false leaves the touch unconsumed, so the EditText still moves the cursor
            // and takes focus itself.
            false
        }

        // 初始化监听
        keyboardWatcher.setContext(context)
        keyboardWatcher.setListener(object : SoftKeyboardManager.KeyboardListener {
            override fun onKeyboardOpened(height: Int) {
                // The open callback can repeat; only the first one after a close switches to the
                // input panel, while onKeyboardShown fires each time.
                if (!keyboardVisible) {
                    keyboardVisible = true

                    switchPanel(PanelTypes.INPUT_PANEL)
                }

                // 键盘展示回调
                panelListener?.onKeyboardShown()
            }

            override fun onKeyboardClosed() {
                keyboardVisible = false

                panelListener?.onKeyboardHidden()

                // 键盘关闭时重置输入框
                if (currentPanel == PanelTypes.INPUT_PANEL) {
                    // Runs only when the keyboard was closed from the input state, for example by
                    // dismissing it directly. When switchPanel hid it to show another panel,
                    // currentPanel already names that panel, so the views stay where they are.
                    resetEditText()
                    animatePanelSwitch(PanelTypes.EMPTY_PANEL)
                }
            }

            // Any height change re-runs restoreKeyboard, which does nothing unless the keyboard is
            // visible.
            override fun onKeyboardHeightChanged(oldHeight: Int, newHeight: Int) {
                MageLog.debug(SoftKeyboardManager.tag, "输入法高度发生变化")

                // 重新弹起键盘
                restoreKeyboard()
            }
        })
        keyboardWatcher.attachTo(rootView)
    }

    // 保存原始参数（只保存一次）
    private fun saveOriginParams() {

        // The first captured values are kept for the controller's lifetime; later layout changes
        // are not recorded.
        if (originSaved) return

        val location = IntArray(2)
        // Screen coordinates include any translationY already applied to inputPanel.
        inputPanel.getLocationOnScreen(location)
        originY = location[1]
        MageLog.debug(SoftKeyboardManager.tag, "saveOriginParams 触发 inputPanel 更新原始Y坐标 $originY")
        originHeight = inputPanel.height
        MageLog.debug(SoftKeyboardManager.tag, "saveOriginParams 触发 inputPanel 更新原始高度 $originHeight")
        originSaved = true
    }

    /**
     * Returns to the input state in two steps. First it animates both views back to 0 and resets
     * currentPanel to EMPTY_PANEL. When that finishes, switchPanel(INPUT_PANEL) slides them up
     * again by SoftKeyboardManager.keyboardHeight as read at that moment.
     */
    fun restoreKeyboard() {
        if (keyboardVisible) {

            // 重新弹起键盘之前，将inputPanel的Y轴坐标还原到原始位置
            MageLog.debug(SoftKeyboardManager.tag, "重新弹起键盘")

            // Sets currentPanel to EMPTY_PANEL at once, so the later switch takes the EMPTY to
            // INPUT branch starting from 0.
            animatePanelSwitch(PanelTypes.EMPTY_PANEL)

            // 设置输入框的新位置
            val inputY: ObjectAnimator = ObjectAnimator.ofFloat(inputPanel, "translationY", 0f)

            // 设置面板容器的新位置
            val containerY: ObjectAnimator = ObjectAnimator.ofFloat(panelContainer, "translationY", 0f)

            // 使用AnimatorSet捆绑一些动画
            val transition: AnimatorSet = AnimatorSet()
            // 添加动画时间
            transition.duration = 300
            // With a single value, each animator runs from the view's current translationY to 0
            // over 300 ms.
            transition.play(inputY).with(containerY)
            // 使用 DecelerateInterpolator 实现减速插值器
            transition.interpolator = DecelerateInterpolator()
            // 监听动画执行完毕
            transition.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator?) {
                    logLayoutDetails()

                    // Forces the EMPTY_PANEL starting state again, so the switch below always
                    // animates from 0 to minus the keyboard height.
                    currentPanel = PanelTypes.EMPTY_PANEL

                    switchPanel(PanelTypes.INPUT_PANEL)
                }

                override fun onAnimationCancel(p0: Animator?) {

                }

                override fun onAnimationRepeat(p0: Animator?) {

                }

                override fun onAnimationStart(p0: Animator?) {

                }
            })
            // 开始动画
            transition.start()

        } else {
            MageLog.debug(SoftKeyboardManager.tag, "键盘关闭状态，忽略")
        }
    }

    /**
     * 注册面板（输入面板不用注册）
     */
    fun registerPanel(type: String, panel: BasePanel) {
        // A later registration under the same key replaces the earlier panel. Input, empty and
        // voice types are never looked up here by switchPanel.
        panels[type] = panel
    }

    /**
     * 切换面板
     */
    fun switchPanel(panelType: String) {

        // 键盘高度未知时，使用屏幕高度的五分之一
        if (SoftKeyboardManager.keyboardHeight == 0) {
            // Fallback when no height is known: a 2400 px tall screen gives 480 px, which is
            // stored through updateKeyboardHeight.
            SoftKeyboardManager.updateKeyboardHeight(DisplayUtils.getScreenHeight(context) / 5)

            MageLog.debug(SoftKeyboardManager.tag, "键盘高度发生变化: ${SoftKeyboardManager.keyboardHeight}")
        }

        // The first switch of any kind fixes the original input bar position.
        saveOriginParams()

        when (panelType) {
            PanelTypes.INPUT_PANEL -> {

                // The container's current views are left in place; only focus and the keyboard
                // request change.
                showInputPanel()

            }
            PanelTypes.EMPTY_PANEL,
            PanelTypes.VOICE_PANEL -> {
                // Empty and voice states clear the container and drop focus, which also hides the
                // keyboard.
                panelContainer.removeAllViews()

                // 释放获取焦点
                resetEditText()

            }
            else -> {

                // 切换之前清空一遍，防止布局越来越多显示不出来
                panelContainer.removeAllViews()

                panelContainer.addView(panels[panelType]?.getView())

                panels[panelType]?.let {
                    // The container is sized to the panel height, the same value
                    // animatePanelSwitch uses as the slide distance, so the lift matches the
                    // panel.
                    panelContainer.layoutParams.height = it.height
                }

                // 释放获取焦点
                resetEditText()
            }
        }

        // Captured before animatePanelSwitch overwrites currentPanel, so onPanelExited gets the
        // real previous state.
        val previousPanel = currentPanel

        // 执行面板切换动画
        animatePanelSwitch(panelType)

        // 先处理要退出的面板的回调，再处理要进入的面板的回调
        panelListener?.onPanelExited(previousPanel)
        // Both callbacks fire even when animatePanelSwitch skipped the move because the target
        // equals the current panel.
        panelListener?.onPanelEntered(panelType)
    }

    fun showInputPanel() {

        // Dispatching to the main dispatcher runs the focus and keyboard request in a later
        // main-thread pass, not inside the touch callback or switchPanel.
        GlobalScope.launch(Dispatchers.Main) {

            KeyboardUtils.requestFocus(etContent)

            KeyboardUtils.showKeyboard(context ,etContent)
        }

    }

    fun resetEditText() {

        // Focus is cleared before hiding, so the field no longer holds input focus once the
        // keyboard goes away.
        KeyboardUtils.clearFocus(etContent)

        KeyboardUtils.hideKeyboard(context, etContent)
    }

    fun showEmptyPanel() {

        switchPanel(PanelTypes.EMPTY_PANEL)

    }

    fun startWatching() {
        keyboardWatcher.dismissPopup()
    }

    fun stopWatching() {
        keyboardWatcher.refreshMaxBottom()
    }

    // 切换面板动画
    fun animatePanelSwitch(targetPanelType: String) {

        // This guard makes repeated requests for the same state no-ops, with no view movement and
        // no state change.
        if (this.currentPanel == targetPanelType) {
            MageLog.debug(SoftKeyboardManager.tag, "目标面板和当前面板${this.currentPanel}一致，忽略本次动画")
            return
        }

        val fromPanelType = this.currentPanel
        val toPanelType = targetPanelType

        MageLog.debug(SoftKeyboardManager.tag, "目标面板: $toPanelType")
        MageLog.debug(SoftKeyboardManager.tag, "当前面板: $fromPanelType")

        var fromValue = 0F
        var toValue = 0F

        // 格式化面板高度
        val targetPanelHeight = (panels[toPanelType]?.height ?: 0).toFloat()
        val keyboardHeight = SoftKeyboardManager.keyboardHeight.toFloat()

        // Values are negative because the views move up. Example: keyboard 480 px and a MORE_PANEL
        // of 600 px; INPUT to MORE animates from -480 to -600, an extra 120 px lift. Pairs not
        // listed here, and DEFAULT_PANEL as a target, keep 0 to 0.
        when (toPanelType) {
            PanelTypes.EXPRESSION_PANEL -> {
                when (fromPanelType) {
                    PanelTypes.EMPTY_PANEL,
                    PanelTypes.VOICE_PANEL -> {

                        // value 从 0 上移 到 面板高度
                        fromValue = 0F
                        toValue = -targetPanelHeight
                    }
                    PanelTypes.MORE_PANEL -> {
                        fromValue = -(panels[fromPanelType]?.height ?: 0).toFloat()
                        toValue = -targetPanelHeight
                    }
                    PanelTypes.INPUT_PANEL -> {
                        // 从输入状态，切换到表情，面板从键盘高度直接上移到指定高度
                        fromValue = -keyboardHeight
                        toValue = -targetPanelHeight
                    }

                }
            }
            PanelTypes.MORE_PANEL -> {
                when (fromPanelType) {
                    PanelTypes.EMPTY_PANEL,
                    PanelTypes.VOICE_PANEL -> {

                        // value 从 0 上移 到 面板高度
                        fromValue = 0F
                        toValue = -targetPanelHeight
                    }
                    PanelTypes.EXPRESSION_PANEL -> {
                        fromValue = -(panels[fromPanelType]?.height ?: 0).toFloat()
                        toValue = -targetPanelHeight
                    }
                    PanelTypes.INPUT_PANEL -> {
                        // 从输入状态，切换到更多，面板从键盘高度直接上移到指定高度
                        fromValue = -keyboardHeight
                        toValue = -targetPanelHeight
                    }

                }
            }
            // Example: from EMPTY with keyboard 480 px, the views move from 0 to -480 so the bar
            // sits above the keyboard.
            PanelTypes.INPUT_PANEL -> {
                when (fromPanelType) {
                    // 无论当前是语音面板还是空面板，都应该从0返回键盘高度
                    PanelTypes.EMPTY_PANEL,
                    PanelTypes.VOICE_PANEL -> {

                        // value 从 0 上移 到 键盘高度
                        fromValue = 0F
                        toValue = -keyboardHeight
                    }
                    PanelTypes.EXPRESSION_PANEL,
                    PanelTypes.MORE_PANEL -> {
                        // 拿当前面板的高度作为输入值去到键盘高度
                        fromValue = -(panels[fromPanelType]?.height ?: 0).toFloat()
                        toValue = -keyboardHeight
                    }

                }

            }
            PanelTypes.EMPTY_PANEL,
            PanelTypes.VOICE_PANEL -> {
                // Empty and voice count as the same resting position, so moving between them
                // animates 0 to 0.
                when (fromPanelType) {
                    PanelTypes.EXPRESSION_PANEL,
                    PanelTypes.MORE_PANEL -> {

                        // 从顶部状态到0
                        fromValue = -(panels[fromPanelType]?.height ?: 0).toFloat()
                        toValue = 0F

                    }
                    PanelTypes.INPUT_PANEL -> {

                        // 从键盘高度回落到0
                        fromValue = -keyboardHeight
                        toValue = 0F
                    }
                    else -> {
                        fromValue = 0F
                        toValue = 0F
                    }
                }

            }
        }

        // Updated before the delayed animation starts, so a second call within the next 200 ms
        // computes its start value from this target.
        this.currentPanel = toPanelType

        MageLog.debug(SoftKeyboardManager.tag, "fromValue: $fromValue")
        MageLog.debug(SoftKeyboardManager.tag, "toValue: $toValue")
        MageLog.debug(SoftKeyboardManager.tag, "偏移量: ${toValue - fromValue}")
        MageLog.debug(SoftKeyboardManager.tag, "键盘高度: ${SoftKeyboardManager.keyboardHeight}")

        // 设置输入框的新位置
        val inputY: ObjectAnimator =
            ObjectAnimator.ofFloat(inputPanel, "translationY", fromValue, toValue)

        // 设置面板容器的新位置
        val containerY: ObjectAnimator =
            ObjectAnimator.ofFloat(panelContainer, "translationY", fromValue, toValue)

        // 使用AnimatorSet捆绑一些动画
        val transition: AnimatorSet = AnimatorSet()
        // 添加动画时间
        transition.duration = 200
        // 使用 DecelerateInterpolator 实现减速插值器
        transition.interpolator = DecelerateInterpolator()
        // 设置入场动画
        transition.play(inputY).with(containerY)

        MageLog.debug(SoftKeyboardManager.tag, "-----------------------------")

        // 监听动画执行完毕
        transition.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator?) {
                logLayoutDetails()
            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationRepeat(p0: Animator?) {

            }

            override fun onAnimationStart(p0: Animator?) {

            }
        })
        // With a 200 ms delay and a 200 ms duration, the views reach their final position about
        // 400 ms after this call.
        transition.startDelay = 200

        // 开始动画
        transition.start()

    }

    /**
     * 布局详情
     */
    private fun logLayoutDetails() {

        // Called at the end of each panel animation to log inputPanel's resulting screen Y, its
        // height and the keyboard height.
        MageLog.debug(SoftKeyboardManager.tag, "-----------------------------")

        MageLog.debug(SoftKeyboardManager.tag, "移动后各个组件的坐标：")

        val location = IntArray(2)
        inputPanel.getLocationOnScreen(location)

        MageLog.debug(SoftKeyboardManager.tag, "inputPanel 当前Y轴坐标：${location[1]}")

        MageLog.debug(SoftKeyboardManager.tag, "inputPanel 高度：${inputPanel.height}")

        MageLog.debug(SoftKeyboardManager.tag, "键盘高度：${SoftKeyboardManager.keyboardHeight}")

        MageLog.debug(SoftKeyboardManager.tag, "-----------------------------")
    }

}
