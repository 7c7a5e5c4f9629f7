package com.cyvaza.sdk.im.chat.ui.presenter

import com.cyvaza.sdk.im.chat.ui.fragment.CmnChatFragment

/**
 * IM会话页面的子管理器基类：持有所属的聊天Fragment。
 */
open class CmnChatUiPresenter(private val fragment: CmnChatFragment) {

    fun getFragment(): CmnChatFragment {
        return fragment
    }
}
