/*
 * Base view model for a conversation list filtered by source and attribute. loadConversationFromDB
 * mirrors the DAO's Flow into the in-memory conversations list, and each emission runs the
 * subclass's refreshData through applyRefreshData. That method runs one refresh at a time and
 * folds requests arriving meanwhile into a single follow-up run. LiveData fields carry status
 * codes and a close signal to the page.
 */
package com.cyvaza.sdk.im.conversation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyvaza.cmn.mvvm.vm.UIListViewModel
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import com.cyvaza.sdk.im.db.dao.ConversationDao
import com.cyvaza.sdk.im.utils.ChatLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 会话列表ViewModel抽象类，包含会话列表相关的公共逻辑
 * 支持数据库观察模型：当数据库数据更新时，自动更新内存中的会话列表
 */
abstract class CmnConversationViewModel(
    val conversationDao: ConversationDao,
    val conversationSource: Int,
    val conversationAttr: Int
) : UIListViewModel() {

    /**
     * Set when a refresh is requested while one is running; it is checked 500 ms after that run
     * ends, so any number of such requests trigger exactly one rerun.
     */
    @Volatile
    private var pendingRefresh = false

    @Volatile
    private var refreshing = false

    /**
     * 会话列表 - 内存中的会话列表数据
     */
    val conversations: MutableList<ConversationEntity> = ArrayList()

    /** 刷新状态码（1004 加载中），列表页据此结束下拉刷新 */
    val refreshStatus = MutableLiveData<Int>()

    /** 加载状态码（2005 加载结束，2004 没有更多数据） */
    val loadMoreStatus = MutableLiveData<Int>()

    /** 关闭页面 */
    val finishEvent = MutableLiveData<Boolean>()

    /** 提醒会话的未读数，由 addRemindConversation 记下，setJYRemind 写入提醒会话 */
    var remindUnreadCount = 0

    /**
     * postValue allows calls from background threads; if several codes are posted before the main
     * thread delivers them, observers see only the last.
     */
    fun sendShowEvent(code: Int) {
        refreshStatus.postValue(code)
    }

    fun sendHideEvent(code: Int) {
        loadMoreStatus.postValue(code)
    }

    /**
     * 在本列表加入一条提醒会话（最新提醒的标题与时间，未读数）
     */
    fun addRemindConversation(unreadCount: Int, title: String?, time: Long) {
        remindUnreadCount = unreadCount
        // A null title becomes the empty string, so setJYRemind is never passed null.
        setJYRemind(conversationSource, title ?: "", time)
    }

    /**
     * 写入提醒会话，子类实现
     */
    open fun setJYRemind(source: Int, title: String, time: Long) {
    }

    /**
     * 从数据库加载会话列表（使用Flow观察数据库更新）
     * 当数据库数据变化时，会自动更新内存中的会话列表
     */
    fun loadConversationFromDB() {
        // Each call starts another collector; collectLatest cancels handling of an emission still
        // running when a newer one arrives.
        viewModelScope.launch {
            // 使用 Flow 观察数据库变化，当数据库数据更新时自动触发
            conversationDao.observeConversations(conversationSource, conversationAttr)
                .collectLatest { dbConversations ->
                    conversations.clear()
                    // The list is replaced wholesale, so after each emission it holds exactly that
                    // emission's rows.
                    conversations.addAll(dbConversations)
                    // 数据库数据更新后，处理刷新逻辑
                    applyRefreshData()
                }
        }
    }

    /**
     * 应用刷新数据，如果正在刷新则延迟执行
     */
    fun applyRefreshData() {
        if (refreshing) {
            ChatLogger.log("会话列表：等待下次刷新数据")
            pendingRefresh = true
            return
        }
        // pendingRefresh is cleared before the run, so only requests that arrive during this run
        // cause a rerun.
        viewModelScope.launch(Dispatchers.IO) {
            pendingRefresh = false
            refreshing = true
            ChatLogger.log("会话列表 source=$conversationSource attr=$conversationAttr：开始刷新数据")
            refreshData()
            refreshing = false
            ChatLogger.log("会话列表：数据刷新结束")
            // Example: three emissions during one refresh set pendingRefresh once; after this
            // pause, one more refresh runs, not three.
            delay(500L)
            if (pendingRefresh) {
                ChatLogger.log("会话列表：有待刷新数据")
                applyRefreshData()
            }
        }
    }

    /**
     * 刷新数据，子类可以实现特定的刷新逻辑
     */
    abstract fun refreshData()

    /** [refreshData] under the chat list model's name. */
    open fun onDataChanged() = refreshData()

    /** The conversations the model holds (the chat list's own list; none here). */
    open fun getConversations2(): List<ConversationEntity> = emptyList()
}
