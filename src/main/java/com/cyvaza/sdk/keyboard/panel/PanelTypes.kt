/*
 * String keys for the panel states. KeyboardPanelController compares currentPanel with them and
 * uses the other keys to look up registered BasePanel instances.
 */
package com.cyvaza.sdk.keyboard.panel

/**
 * 面板类型定义
 */
class PanelTypes {

    companion object {
        // 输入面板：控制输入框内容的面板
        const val INPUT_PANEL = "input"
        // 空面板：默认面板
        const val EMPTY_PANEL = "empty"
        // 默认面板
        const val DEFAULT_PANEL = "default"
        // 表情面板：显示表情的面板
        const val EXPRESSION_PANEL = "expression"
        // 语音面板：显示语音的面板
        const val VOICE_PANEL = "voice"
        // 更多面板：显示更多功能的面板
        const val MORE_PANEL = "more"
    }

}
