/*
 * Owns the chat message RecyclerView and its data in the shared MessageCache. Each update replaces
 * the whole cached list and notifies the adapter, either through a DiffUtil result or with a full
 * refresh. It then chooses between jumping to the newest message and showing a new-message tip,
 * and finally tells the input presenter that the list changed.
 */
package com.cyvaza.sdk.im.chat.ui.presenter

import android.view.MotionEvent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.template.AdapterForFragment
import com.cyvaza.sdk.im.chat.ui.MessageCache
import com.cyvaza.sdk.im.chat.ui.fragment.CmnChatFragment
import com.cyvaza.sdk.im.db.entity.ChatMessage

/**
 * 消息列表业务实现类
 */
class CmnChatMessageListPresenter(fragment: CmnChatFragment, private val recyclerView: RecyclerView, private val adapter: AdapterForFragment, private val cache: MessageCache<ChatMessage>) : CmnChatUiPresenter(fragment) {

    private val layoutManager = LinearLayoutManager(fragment.context)
    private var previousCount = 0

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        recyclerView.itemAnimator?.run {
            changeDuration = 0
        }

        // Only ACTION_DOWN is reported to the input presenter. Returning false leaves the event
        // unconsumed, so the list still scrolls.
        recyclerView.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                fragment.getInputPresenter().onMessageListTouched()
            }
            false
        }
    }

    fun applyDiffResult(result: DiffUtil.DiffResult, newData: List<ChatMessage>) {

        // The old size must be read before the cache is cleared, because it decides below whether
        // the earlier list overflowed the screen.
        previousCount = cache.dataList.size

        cache.dataList.clear()

        cache.dataList.addAll(newData)

        result.dispatchUpdatesTo(adapter)

        // 判断新的数据中是否有最新消息
        if (newData.isNotEmpty() && result.convertNewPositionToOld(newData.lastIndex) == RecyclerView.NO_POSITION) {
            // Reached only when the last new item has no old position, meaning a message was
            // appended. With 20 old items and item 9 last visible, 20 > 10, so the tip is shown. A
            // value of -1 means nothing was laid out, and the list scrolls instead.
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if (previousCount > lastVisibleItem + 1 && lastVisibleItem != -1) {
                // 之前的列表填充满了屏幕
                getFragment().showNewDataTip()
            } else {
                // 之前的数据没有填充满屏幕
                recyclerView.scrollToPosition(newData.lastIndex)
            }
        }

        getFragment().getInputPresenter().onMessageListChanged()
    }

    /**
     * update message list
     */
    fun updateMessages(newData: List<ChatMessage>) {
        // The list scrolls to the bottom when the cache was empty. It also scrolls when the newest
        // message is newer than the cached last one and the list does not overflow the screen.
        // Older or equal timestamps keep the current position.
        var scrollToBottom = true

        if (newData.isEmpty()) {
            // message is empty, don't scroll
            scrollToBottom = false
        } else {
            if (cache.dataList.isNotEmpty()) {
                if (cache.dataList.last().timestamp < newData.last().timestamp) {
                    // receive new message insert current list
                    // judge current rv status
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    if (cache.dataList.size > lastVisibleItem + 1 && lastVisibleItem != -1) {
                        // current showing chatting item top full screen , don't auto scroll to bottom
                        if (!newData.last().isMine) {
                            getFragment().showNewDataTip()
                        }
                        scrollToBottom = false
                    }
                } else {
                    scrollToBottom = false
                }
            }
        }

        cache.dataList.clear()

        cache.dataList.addAll(newData)

        adapter.notifyDataSetChanged()

        if (scrollToBottom) {
            recyclerView.scrollToPosition(newData.lastIndex)
        }

        getFragment().getInputPresenter().onMessageListChanged()
    }

    /**
     * replace all message with new list
     */
    fun replaceMessages(newData: List<ChatMessage>) {
        // Unlike updateMessages, this neither scrolls nor notifies the input presenter.
        cache.dataList.clear()

        cache.dataList.addAll(newData)

        adapter.notifyDataSetChanged()
    }

    fun scrollToBottom() {
        // With an empty cache, last is -1 and nothing scrolls.
        val last = cache.getDataSize() - 1
        if (last >= 0) {
            recyclerView.scrollToPosition(last)
        }
    }


}
