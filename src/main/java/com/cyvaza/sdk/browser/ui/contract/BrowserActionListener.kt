package com.cyvaza.sdk.browser.ui.contract

/**
 * 事件监听。
 */
interface BrowserActionListener {

    /**
     * 处理物理返回键。
     */
    fun handleBackPress()
}
