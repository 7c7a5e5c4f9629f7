package com.cyvaza.sdk.im.chat.ui.presenter

import com.cyvaza.sdk.im.chat.ui.fragment.CmnChatFragment

/**
 * 送礼业务实现类
 */
class CmnChatGiftPresenter(fragment: CmnChatFragment) : CmnChatUiPresenter(fragment) {

    /**
     * 给TA送礼物
     */
    fun onGift(gift: Any) {
    }

}
