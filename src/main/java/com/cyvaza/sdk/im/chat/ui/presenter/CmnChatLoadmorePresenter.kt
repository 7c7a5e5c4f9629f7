/*
 * Wraps the chat screen's SmartRefreshLayout. It is configured once at construction and afterwards
 * driven by the fragment to end refreshes and to switch pulling on or off.
 */
package com.cyvaza.sdk.im.chat.ui.presenter

import syvelio.framework.refresh2.SmartRefreshLayout
import com.cyvaza.sdk.im.chat.ui.fragment.CmnChatFragment

/**
 * 分页加载Presenter
 */
class CmnChatLoadmorePresenter(fragment: CmnChatFragment, private val refreshLayout: SmartRefreshLayout) : CmnChatUiPresenter(fragment) {

    fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    fun finishLoadmore() {
        refreshLayout.finishRefresh()
    }

    fun setEnableLoadmore(enable: Boolean) {
        refreshLayout.setEnableRefresh(enable)
    }

    init {
        // Configure the refresh layout
        refreshLayout.setPrimaryColorsId(android.R.color.white, android.R.color.white)
        refreshLayout.setDragRate(0.5f)
        refreshLayout.setReboundDuration(300)
        refreshLayout.setHeaderHeight(100f)
        refreshLayout.setHeaderMaxDragRate(2f)
        refreshLayout.setHeaderTriggerRate(1f)
        // Only pull-down refresh starts enabled; the load-more gesture is switched off here.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
    }

}
