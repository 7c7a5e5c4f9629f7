/*
 * Holds the state of a chat page with one peer, keyed by user ID, platform and source, and copies
 * that identity into the ImChatState singleton on creation, clearing it again in onDestroy. On
 * creation it loads the conversation and the contact from the database on the IO dispatcher, then
 * keeps collecting unread gift messages into historyLiveData. Subclasses supply reload and
 * loadHistory. onHistoryChanged replaces the in-memory message list from a flow and calls refresh,
 * which runs one loadHistory at a time. Sends, saves, updates, deletes and read marks are each
 * launched as a coroutine that writes through messageDao.
 */
package com.cyvaza.sdk.im.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import com.cyvaza.cmn.mvvm.vm.UIListViewModel
import com.cyvaza.sdk.im.ImChatState
import com.cyvaza.sdk.im.db.CmnImDatabase
import com.cyvaza.sdk.im.db.entity.ChatInfo
import com.cyvaza.sdk.im.db.entity.ChatMessage
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import com.cyvaza.sdk.im.db.entity.ReadRecord
import com.cyvaza.sdk.im.utils.ChatLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transform

abstract class CmnChatViewModel(userID: String, platform: String, source: Int, val database: CmnImDatabase) : UIListViewModel() {

    var userID = userID
    var platform = platform
    var source = source
    /**
     * Built once from the constructor values, for example user "42", platform "ios" and source 3
     * give "42_ios_3"; updateUserInfo does not rebuild it, and only switchConversation changes it.
     */
    var conversationId = "${userID}_${platform}_${source}"
    var conversation: ConversationEntity? = null
    /**
     * The list as last delivered by onHistoryChanged; sendMessage reads its last timestamp to
     * order outgoing messages.
     */
    val messages: MutableList<ChatMessage> = ArrayList()

    abstract fun reload()
    abstract fun loadHistory(page: Int)
    val messagesLiveData = MutableLiveData<List<ChatMessage>>()
    val chatInfoLiveData = MutableLiveData<ChatInfo>()
    /**
     * Receives the unread gift messages collected in init.
     */
    val historyLiveData = MutableLiveData<List<ChatMessage>>()
    val conversationLiveData = MutableLiveData<ConversationEntity>()
    /**
     * Renames the generated setter so it does not share a JVM signature with the explicit
     * setDiffResult below.
     */
    @set:JvmName("assignDiffResult")
    var diffResult: DiffUtil.DiffResult? = null

    /** Sets {@link #diffResult} under the name the chat page's view model calls. */
    fun setDiffResult(result: DiffUtil.DiffResult?) {
        diffResult = result
    }

    /** 下拉刷新结束（1004）与加载更多结束（2005）的通知 */
    val refreshFinishLiveData = MutableLiveData<Int>()
    val loadmoreFinishLiveData = MutableLiveData<Int>()
    /** 为true时结束页面 */
    val finishLiveData = MutableLiveData<Boolean>()
    // The chat fragment's names of the base view model's loading, status code, toast and link data.
    val refreshingLiveData get() = loadingState
    val errorCodeLiveData get() = statusCode
    val toastLiveData get() = toastMessage
    val resultLiveData get() = goLink

    /** 记录页面状态（如 2004：没有更多消息） */
    fun setState(state: Int) {
        // pageState comes from the base class; postValue lets this be called from any thread.
        pageState().postValue(state)
    }

    /** 通知页面结束刷新或加载更多，页面按状态码处理 */
    fun notifyState(state: Int) {
        // The same code goes to both observers, and the page decides which one applies.
        refreshFinishLiveData.postValue(state)
        loadmoreFinishLiveData.postValue(state)
    }

    fun updateUserInfo(userID: String, platform: String, source: Int) {
        this.userID = userID
        this.platform = platform
        this.source = source
        // The singleton's source field gets the platform string, and activeSource gets the integer
        // source.
        ImChatState.getInstance().apply {
            this.hasOpen = true
            this.currentConversationId = conversationId
            this.activeSource = source
            this.userId = userID
            this.source = platform
        }
    }

    init {
        ImChatState.getInstance().apply {
            this.hasOpen = true
            this.currentConversationId = conversationId
            this.activeSource = source
            this.userId = userID
            this.source = platform
        }
        // The qualified this@ reads inside the block select the properties, because in an init
        // block the constructor parameters of the same names would shadow them.
        viewModelScope.launch(Dispatchers.IO) {
            // 查询当前会话
            conversation = database.conversationDao.findByLocalId(conversationId)
            // 查询对方信息
            val info = database.contactDao.queryUser(this@CmnChatViewModel.userID, this@CmnChatViewModel.platform)
            // 发送对方信息
            chatInfoLiveData.postValue(info)
            // 发送当前会话
            conversation?.let { conversationLiveData.postValue(it) }
            // collectLatest suspends for the life of viewModelScope, so this coroutine keeps
            // running until the view model's scope is cancelled.
            database.messageDao.getUnreadGiftMessages(conversationId).collectLatest {
                ChatLogger.log("礼物动效发生变化，${it.size}")
                historyLiveData.postValue(it)
            }

        }
    }

    open suspend fun onHistoryChanged(historyFlow: Flow<List<ChatMessage>>) {
        // conflate drops lists emitted while one is still being handled, and collectLatest cancels
        // a handler when a newer list arrives, so only the latest snapshot replaces messages.
        historyFlow.conflate().collectLatest {
            ChatLogger.log("聊天数据发生变化，旧数据${messages.size}条，新数据${it.size}")
            messages.clear()
            messages.addAll(it)
            refresh()
        }
    }

    open fun sendMessage(msg: ChatMessage) {
        // 如果新消息时间小于页面最后一条消息，尝试修复
        if (messages.isNotEmpty() && msg.timestamp < messages.last().timestamp) {
            // For example, if the last shown message has timestamp 1000 and msg has 990, msg is
            // stored with 1001, so it sorts after the messages already shown.
            msg.timestamp = messages.last().timestamp + 1
        }
        viewModelScope.launch {
            database.messageDao.refreshMessageState(msg)
        }
    }

    fun saveMessagesToDB(msgs: List<ChatMessage>) {
        viewModelScope.launch(Dispatchers.IO) {
            // 新消息写入数据库
            database.messageDao.insertMessagesWithTiming(msgs)
        }
    }

    fun saveMessageToDB(msg: ChatMessage) {
        viewModelScope.launch(Dispatchers.IO) {
            // 新消息写入数据库
            database.messageDao.refreshMessageState(msg)
        }
    }

    /**
     * 更新单条消息
     */
    fun updateMessageStatus(msg: ChatMessage) {
        // Runs on viewModelScope's default dispatcher, unlike the save methods, which name
        // Dispatchers.IO.
        viewModelScope.launch {
            database.messageDao.updateMessage(msg)
        }
    }

    fun deleteMessage(msg: ChatMessage) {
        viewModelScope.launch {
            database.messageDao.deleteMessage(msg)
        }
    }

    /**
     * 更新消息已读状态
     */
    fun markMessagesRead(msgs: List<ChatMessage>) {
        // An empty list returns before any coroutine is launched.
        if (msgs.isEmpty()) {
            return
        }
        // GlobalScope is not cancelled with the view model, so the writes can finish after the
        // page is destroyed.
        GlobalScope.launch {
            val transform = msgs.asFlow().transform { msg ->
                msg.isRead = true
                val entity = ReadRecord()
                entity.messageId = msg.messageId
                emit(entity)
            }
            // 聊天消息已读
            val list = transform.toList()
            database.messageDao.updateMessages(msgs)
            database.messageDao.insertLocalReadMessages(list)
        }
    }

    /** [markAudioMsgPlayed] under the voice row's name. */
    fun markAsRead(message: ChatMessage) = markAudioMsgPlayed(message)

    fun markAudioMsgPlayed(message: ChatMessage) {
        // Messages of any other type are left unchanged.
        if (message.messageType != "MessageTypeAudio") {
            return
        }
        GlobalScope.launch {
            message.isRead = true
            database.messageDao.updateMessage(message)
            val entity = ReadRecord()
            entity.messageId = message.messageId
            database.messageDao.insertLocalReadMessages(listOf(entity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ImChatState.getInstance().apply {
            this.hasOpen = false
            this.currentConversationId = ""
            this.userId = ""
            this.source = ""
            this.activeSource = -1
        }
    }

    /**
     * 切换会话ID
     */
    fun switchConversation(localConversationID: String) {
        // The conversation, contact and gift queries from init are not run again for the new ID.
        this.conversationId = localConversationID
    }

    /** The chat page's name of [switchConversation]. */
    fun setConversationKey(localConversationID: String) {
        switchConversation(localConversationID)
    }

    /** The chat page's name of [updateUserInfo]. */
    fun updateChatUser(userID: String, platform: String, source: Int) {
        updateUserInfo(userID, platform, source)
    }

    /**
     * Both flags are read on the caller's thread and written in the coroutine on
     * Dispatchers.Default.
     */
    @Volatile
    private var pendingRefresh = false
    @Volatile
    private var refreshing = false

    fun refresh() {
        // Always asks for page 0.
        applyRefreshData(0)
    }

    /**
     * 异步更新数据
     */
    fun applyRefreshData(currentPage: Int) {
        // While a run is in progress, the request is only noted, so any number of calls made
        // during one run lead to a single follow-up.
        if (refreshing) {
            ChatLogger.log("聊天详情：等待下次刷新数据")
            pendingRefresh = true
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            pendingRefresh = false
            refreshing = true
            ChatLogger.log("聊天详情：开始刷新数据")
            loadHistory(currentPage)
            refreshing = false
            ChatLogger.log("聊天详情：数据刷新结束")
            // After a run it waits 500 ms. If a request arrived in the meantime, it runs one more
            // refresh, and that refresh uses page 0 whatever currentPage was.
            delay(500)
            if (pendingRefresh) {
                ChatLogger.log("聊天详情：有待刷新数据")
                refresh()
            } else {
                ChatLogger.log("聊天详情：没有待刷新数据")
            }
        }
    }
}
