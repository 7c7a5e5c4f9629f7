/*
 * Runs one chat screen: it syncs pages of messages from the server through SyncPresenter, stores
 * them through the database DAOs, and rebuilds the shown list with time labels and a DiffUtil
 * result. Outgoing text, audio and image messages are built by ChatMessageFactory, marked as
 * sending in the database, then handed to MessageSender. The sender's callbacks write the final
 * send status and may start a server conversation lookup, which then refreshes the local
 * conversation row. After a refreshing sync, an experience-record load and an advert request can
 * add extra local messages, with the advert timestamped just after the latest record. Database
 * work runs in viewModelScope on Dispatchers.IO, so callbacks return before their writes finish.
 */
package com.cyvaza.libs.im.chatdetail.factory

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import syvelio.mage.Mage
import syvelio.mage.audio.entity.AudioFile
import syvelio.mage.log.Logger
import syvelio.mage.utils.NetworkUtil
import com.alibaba.fastjson.JSON
import com.cyvaza.libs.framework.advert.beans.JYFAdvert
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter
import com.cyvaza.libs.framework.dialog.CommonDialog
import com.cyvaza.libs.im.chatdetail.callback.ChatExpRecordCallback
import com.cyvaza.libs.im.chatdetail.callback.ChatSetReadCallback
import com.cyvaza.libs.im.chatdetail.callback.SendCallback
import com.cyvaza.libs.im.chatdetail.callback.SyncCallback
import com.cyvaza.libs.im.chatdetail.input.ChatExpRecordPresenter
import com.cyvaza.libs.im.chatdetail.input.ChatSetReadPresenter
import com.cyvaza.libs.im.chatdetail.input.MessageSender
import com.cyvaza.libs.im.chatdetail.input.SyncPresenter
import com.cyvaza.libs.im.conversation.callback.ConversationQueryCallback
import com.cyvaza.libs.im.conversation.presenter.SearchConversationPresenter
import com.cyvaza.libs.im.setting.bubble.ChatBubbleHelper
import com.cyvaza.sdk.im.chat.CmnChatMsgDiffCallback
import com.cyvaza.sdk.im.chat.CmnChatViewModel
import com.cyvaza.sdk.im.db.CmnImDatabase
import com.cyvaza.sdk.im.db.entity.ChatMessage
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import com.cyvaza.sdk.im.utils.ChatLogger
import com.cyvaza.sdk.im.utils.TimeFormatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as both the sync and the send callback for its own presenters, so syncPresenter and
 * sendIMPresenter must be assigned before reload, loadMoreHistory or any send. msgAgain holds the
 * last message passed to sendMessage and throws if it is read before any send. conversationEntity
 * only forwards to the base class conversation, so the lookup callback's writes are seen there.
 * timeGapThreshold is compared against timestamp differences in milliseconds.
 */
class JYChatViewModel(uid: String, platform: String, source: Int, database: CmnImDatabase)
    : CmnChatViewModel(uid, platform, source, database), SyncCallback, SendCallback {

    // 本页的会话（基类的 conversation）
    private var conversationEntity: ConversationEntity?
        get() = conversation
        set(value) { conversation = value }

    // 消息列表
    val messageList: MutableList<ChatMessage> = mutableListOf()

    // 消息同步presenter
    lateinit var syncPresenter: SyncPresenter
    // 消息发送presenter
    lateinit var sendIMPresenter: MessageSender
    // 公共弹框
    lateinit var commonDialog: CommonDialog

    // 最新消息时间
    var latestMessageTime: Long = 0
    // 需要重发的消息
    lateinit var msgAgain: ChatMessage

    // 时间标签间隔阈值（5分钟）
    private var timeGapThreshold = 300000


    // 消息体验记录presenter
    val chatExprecordPresenter by lazy {
        // Built on first use. On success it keeps lastMessageTime for the advert timestamp, tags
        // the records with this chat's conversationId and inserts them in the background. On
        // success or failure it then requests the advert, unless userID equals the hard-coded
        // excluded ID.
        ChatExpRecordPresenter(object : ChatExpRecordCallback {
        override fun getChatExpRecordSucces(messageEntity: List<ChatMessage>, lastMessageTime: Long) {
                latestMessageTime = lastMessageTime
                messageEntity.forEach { it.localConversationID = conversationId }
                viewModelScope.launch(Dispatchers.IO) {
                    database.messageDao.insertMessagesWithTiming(messageEntity)
                }
                if (userID != "145976825") {
                    loadAndSendAdvert("chat_1001_ao1")
                }
            }

            override fun getChatExpRecordFail() {
                if (userID != "145976825") {
                    loadAndSendAdvert("chat_1001_ao1")
                }
            }
        })

    }

    // 会话查询
    private val conversatonPresenter by lazy {
        // Only the first returned conversation is used, and an empty or null result is ignored.
        // With no conversation in memory, the whole entity is upserted. Otherwise the in-memory
        // one is replaced, and its last message, pin flag, user name and extra info are copied
        // into the local row, with unread reset to 0.
        SearchConversationPresenter(object : ConversationQueryCallback {
            override fun onMessagesLoaded(conversationEntities: MutableList<ConversationEntity>?) {
                viewModelScope.launch(Dispatchers.IO) {
                    if (conversationEntities.isNullOrEmpty() || conversationEntities[0] == null) {
                        return@launch
                    }
                    if (conversationEntity == null) {
                        // 说明这个会话是刚创建的，直接把这个会话数据保存到数据库即可
                        conversationEntity = conversationEntities[0]
                        database.conversationDao.upsertConversation(conversationEntity!!)
                    } else {
                        // 说明是已有的会话，需要同步一些数据
                        conversationEntity = conversationEntities[0]
                        ChatLogger.log("会话查询成功，更新本地会话")
                        database.conversationDao.updateLastMessageWithAddInfo(
                            conversationEntity!!.conversationID,
                            this@JYChatViewModel.source,
                            conversationEntity!!.lastMessageDesc,
                            conversationEntity!!.lastMessageTime,
                            conversationEntity!!.isPinned,
                            userName = conversationEntity!!.userName,
                            userAddInfo = conversationEntity!!.userAddInfo,
                            unread = 0
                        )
                    }
                }

            }

        })
    }

    // 消息置为已读presenter
    val chatSetReadPresenter by lazy {
        ChatSetReadPresenter(object : ChatSetReadCallback {
            override fun onSetReadSuccess(messageId: String, success: Boolean) {
                viewModelScope.launch(Dispatchers.IO) {
                    // A successful call marks the whole conversation read except gift messages. An
                    // unsuccessful one still marks just messageId as read locally.
                    if (success) {
                        database.messageDao.markConversationReadExceptGifts(conversationId)
                    } else {
                        database.messageDao.updateReadStatus(messageId, true)
                    }
                }
            }
        })
    }


    /**
     * The local reload and the server sync start together, with no ordering between them. The sync
     * uses refresh true, time "0", 1 as the request source and this chat's source as typeSource.
     */
    override fun reload() {
        viewModelScope.launch(Dispatchers.IO) {
            val newMessages =
                database.messageDao.getVisibleMessages(conversationId)
            onHistoryChanged(newMessages)
        }
        syncMessageList(userID, true, "0", 1, source)
    }

    override fun loadHistory(type: Int) {
        // 消息数据库数据
        try {
            viewModelScope.launch(Dispatchers.IO) {
                // Copies messages, labels the copy, diffs it against the current LiveData value
                // and posts it from the IO thread. addAll copies references, so the time labels
                // are written onto the same ChatMessage objects that messages holds.
                val list = mutableListOf<ChatMessage>()
                list.addAll(messages)
                // 添加时间
                addTimeLabels(list)
                val old = messagesLiveData.value
                old?.let {
                    // On the first load the LiveData has no value, so no diff result is set and
                    // the list is only posted.
                    setDiffResult(DiffUtil.calculateDiff(CmnChatMsgDiffCallback(it, list), false))
                }
                messagesLiveData.postValue(list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取更多本地消息（滑动分页）
     */
    fun loadMoreHistory() {
        // Pages backward, using the timestamp of the first element of messages as the cursor, with
        // refresh false. With nothing loaded, it sets and notifies state 1004 instead of syncing.
        if (messages.size > 0) {
            syncMessageList(
                userID,
                false,
                messages[0].timestamp.toString(),
                1,
                source
            )
        } else {
            setState(1004)
            notifyState(1004)
        }
    }

    /**
     * 同步消息列表
     */
    fun syncMessageList(
        userID: String,
        refresh: Boolean,
        time: String,
        source: Int,
        typeSource: Int
    ) {
        // The source parameter shadows the class property, so the caller's source value goes in
        // that position, not this chat's source. This view model receives the results as the
        // SyncCallback.
        syncPresenter.sync(userID, platform, refresh, time, source, typeSource, this)
    }

    // 发送消息-文本
    fun sendTextMessage(text: String) {
        // Each send builds a fresh factory stamped with the conversation, source, user, platform
        // and current bubble data. If the factory returns null, nothing is sent.
        val messageFactory = ChatMessageFactory()
        messageFactory.setBaseInfo(
            conversationId, source, userID, platform,
            ChatBubbleHelper.getBubbleData()
        )
        val textMessage = messageFactory.createTextMessage(text)
        textMessage?.let {
            this.sendMessage(it)
        }
    }

    // 发送语音
    fun sendAudioMessage(audioFile: AudioFile) {
        // 消息发送
        val messageFactory = ChatMessageFactory()
        messageFactory.setBaseInfo(
            conversationId, source, userID, platform,
            ChatBubbleHelper.getBubbleData()
        )
        val audioMessage = messageFactory.createAudioMessage(audioFile)

        audioMessage?.let {
            this.sendMessage(it)
        }
    }

    // 发送图片
    fun sendFileMessage(localPath: String) {
        val messageFactory = ChatMessageFactory()
        messageFactory.setBaseInfo(
            conversationId, source, userID, platform,
            ChatBubbleHelper.getBubbleData()
        )
        // localPath goes to createImageMessage, so this path sends images despite the method name.
        val imgMessage = messageFactory.createImageMessage(localPath)
        imgMessage?.let {
            this.sendMessage(it)
        }
    }

    // 发送消息
    override fun sendMessage(msg: ChatMessage) {
        // The order matters. The base class handles the message first, then it is kept in
        // msgAgain, its row is set to status 3 before the network call, and it is sent with pay
        // "0".
        super.sendMessage(msg)
        msgAgain = msg
        onSendImBefore(msg)
        sendIMPresenter.sendMessage(msg, "0", this)
    }

    // 发送消息-结算逻辑使用
    fun sendMessageWithPay(msg: ChatMessage, pay: String) {
        // Skips the base sendMessage, msgAgain and the status-3 update, and passes msg with the
        // given pay value straight to the sender.
        sendIMPresenter.sendMessage(msg, pay, this)
    }

    //删除本次对话
    fun deleteHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs only when a conversation is known. It deletes that conversation and its
            // messages by conversationID and this chat's source.
            conversationEntity?.let {
                database.messageDao.deleteConversationWithMessages(
                    conversationEntity!!.conversationID,
                    source
                )
            }
        }
    }

    // 加载资源位广告，生成本地消息
    fun loadAndSendAdvert(location: String) {
        // A new presenter is made for each call. Failures are ignored, and an empty advert list
        // adds nothing.
        val advertRequestPresenter = AdvertRequestPresenter(object : AdvertLoadListener {
            override fun onAdvertsLoaded(location: String, adverts: ArrayList<JYFAdvert>) {
                if (adverts.size > 0) {
                    // 生成本地消息实体
                    val newMessage = ChatMessage()
                    val advertMsg = JSONObject()
                    // The content is a JSON object whose advert key holds the fastjson string of
                    // the whole list, so the list is stored as a string value inside it.
                    advertMsg.put("advert", JSON.toJSONString(adverts))
                    newMessage.content = advertMsg.toString()
                    newMessage.messageID = "1621138501"
                    newMessage.messageType = "MessageTypeAdvert"

                    // Example: with latestMessageTime 1000 the advert gets timestamp 1001, just
                    // after the last experience-record message. With 0 it uses the current clock.
                    if (latestMessageTime == 0L) {
                        newMessage.timestamp = System.currentTimeMillis()
                    } else {
                        newMessage.timestamp = latestMessageTime + 1
                    }
                    newMessage.updateLocal = false
                    newMessage.localConversationID = conversationId
                    newMessage.isRead = false
                    newMessage.isVisible = true


                    saveMessageToDB(newMessage)
                }
            }

            override fun onAdvertsFailed(location: String, errorCode: Int, msg: String) {
            }

        })
        advertRequestPresenter.requestAd(location, userID)
    }

    /**
     * 为消息添加时间标签
     */
    private fun addTimeLabels(list: List<ChatMessage>) {
        // Walks from the last message back to the first. The first message always gets a label,
        // and any other gets one only when it is more than timeGapThreshold after its predecessor.
        // Example: timestamps 0, 100000 and 500000 label indexes 0 and 2, since 500000 - 100000 =
        // 400000 exceeds 300000 but 100000 does not. This method never clears an existing label.
        for (i in list.size - 1 downTo 0) {
            val previousMessageIndex = i - 1
            if (previousMessageIndex >= 0) {
                val currentTimestamp = list[i].timestamp // 获取当前消息的时间戳
                val previousTimestamp = list[previousMessageIndex].timestamp // 获取前一条消息的时间戳

                if (currentTimestamp - previousTimestamp > timeGapThreshold) {
                    // 如果相邻消息的时间戳差值大于阈值，则添加时间标签
                    list[i].timeLabel = TimeFormatUtil.formatTime(list[i].timestamp)
                }
            } else {
                list[i].timeLabel = TimeFormatUtil.formatTime(list[i].timestamp)  // 添加时间标签
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSendIMFail(baseMessage: ChatMessage, msg: String) {
        // 发送失败状态异常处理
        val context = Mage.getInstance().getContext() as Context
        // 发送失败状态异常处理
        if (NetworkUtil.isConnected(context)) {
            viewModelScope.launch(Dispatchers.IO) {
                val i = database.messageDao.updateSendStatus(
                    baseMessage.localID,
                    2
                )
                Logger.d("sssaadfas 1=", "" + i)
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                delay(10)
                database.messageDao.updateSendStatus(
                    baseMessage.localID,
                    2
                )
            }
        }
    }

    override fun onSendImBefore(baseMessage: ChatMessage) {
        // 设置消息发送中状态
        viewModelScope.launch(Dispatchers.IO) {
            // Called from sendMessage before the network send. The logged value is whatever
            // updateSendStatus returns.
            val i = database.messageDao.updateSendStatus(
                baseMessage.localID,
                3
            )
            Logger.d("sssaadfas 2=", "" + i)
        }
    }

    override fun onSendIMSuccess(entity: ChatMessage) {
        // 消息发送成功后，修改消息的状态
        viewModelScope.launch(Dispatchers.IO) {
            // Writes status 4, keyed by localID, together with the content, times, message ID,
            // conversation ID, read flag and needStore taken from the returned entity.
            database.messageDao.updateMessageAfterSend(
                entity.localID,
                4,
                content = entity.content,
                createTime = entity.timestamp,
                modifyTime = entity.serverTime,
                newMessageID = entity.messageID,
                conversationId = entity.conversationID,
                isRead = if (entity.isRead) 1 else 0,
                needStore = entity.needStore
            )
            // 检查是否需要从服务器查询会话
            var hasConversationSaved = false
            // Decides whether to ask the server for the conversation. With no conversation in
            // memory, it asks only when updateLocal is set. When the message is not sent and the
            // conversation is pinned, it always asks. Otherwise it never asks, and if updateLocal
            // is set it updates the local conversation row directly with unread 0.
            when {
                conversationEntity == null -> {
                    hasConversationSaved = entity.updateLocal
                }
                !entity.isSent && conversationEntity!!.isPinned -> hasConversationSaved = true
                else -> {
                    hasConversationSaved = false
                    if (entity.updateLocal) {
                        // 说明需要更新一下本地已有的会话
                        ChatLogger.log("消息发送成功，直接更新本地会话")
                        database.conversationDao.updateLastMessageWithAddInfo(
                            entity.localConversationID,
                            source, entity.conversationMessageDesc, entity.timestamp,
                            conversationEntity!!.isLock, userName = conversationEntity!!.userName, userAddInfo = entity.extension, unread = 0
                        )
                    }
                }
            }

            if (hasConversationSaved) {
                // 服务器查询会话
                if (source == 1) {
                    // Source 1 sends arrays of objects that pair uid or sessionId with platform,
                    // e.g. [{"uid":"u1","platform":"p"}]. Other sources send bare arrays such as
                    // ["u1"]. The result arrives in conversatonPresenter's callback.
                    val jsonArray = JSONArray()
                    val obj = JSONObject()
                    obj.put("uid", userID)
                    obj.put("platform", platform)
                    jsonArray.put(obj)

                    val sidArray = JSONArray()
                    val sidObj = JSONObject()
                    sidObj.put("sessionId", entity.conversationID)
                    sidObj.put("platform", platform)
                    sidArray.put(sidObj)
                    conversatonPresenter.searchConversations(
                        jsonArray.toString(), sidArray.toString(), source, 0
                    )
                } else {
                    val jsonArray = JSONArray()
                    jsonArray.put(userID)

                    val sidArray = JSONArray()
                    sidArray.put(entity.conversationID)
                    conversatonPresenter.searchConversations(
                        jsonArray.toString(), sidArray.toString(), source, 0
                    )
                }
            }
        }
    }

    override fun onGetMessageListSuccess(
        cmnMessageEntities: MutableList<ChatMessage>, needSetRead: Boolean,
        isClearDB: Boolean, canLoadMore: Boolean
    ) {
        // the synced messages belong to this chat's local conversation
        cmnMessageEntities.forEach { it.localConversationID = conversationId }
        viewModelScope.launch(Dispatchers.IO) {
            // With isClearDB set, the stored conversation and its messages are deleted and this
            // batch is not saved. Otherwise, a batch without needSetRead is appended when it is
            // non-empty. A needSetRead batch replaces the conversation's stored messages and, for
            // source 0 and a userID other than the excluded one, starts the experience-record
            // load.
            if (isClearDB) {
                // 清空之前的数据
                conversationEntity?.let {
                    database.messageDao.deleteConversationWithMessages(
                        conversationEntity!!.conversationID,
                        source
                    )
                }
            } else {
                if (!needSetRead) {
                    if (cmnMessageEntities.size != 0) {
                        saveMessagesToDB(cmnMessageEntities)
                    }
                } else {
                    database.messageDao.replaceConversationMessages(cmnMessageEntities, conversationId)
                    if (source == 0) {
                        if (userID != "145976825") {
                            // 加载消息体验
                            chatExprecordPresenter.load(userID)
                        }
                    }
                }

            }

            // The read request is sent whenever needSetRead holds and the batch is non-empty, even
            // after a clear. Source 0 passes 0 and an empty platform; other sources pass 1 and
            // platform.
            if (needSetRead && cmnMessageEntities.size > 0) {
                // 需要设置已读

                if (source == 0) {
                    chatSetReadPresenter.sendSetRead(
                        true,
                        userID, "", "", 0, ""
                    )
                } else {
                    chatSetReadPresenter.sendSetRead(
                        true,
                        userID, "", "", 1, platform
                    )
                }
            }

            // State 2004 is set when the server reports no more pages. It is only set here, not
            // notified.
            if (!canLoadMore) {
                setState(2004)
            }
        }

    }

    override fun onSetReadSuccess(msg: String, loadVip: Boolean) {
        // Starts the experience-record load only when loadVip is true, the chat's source is 0 and
        // userID is not the excluded one.
        if (loadVip && source == 0) {
            if (userID != "145976825") {
                // 加载消息体验
                chatExprecordPresenter.load(userID)
            }
        }
    }

    override fun onLoadError() {
        // A failed sync notifies state 1004, the same state loadMoreHistory uses when it has
        // nothing to page from.
        notifyState(1004)
    }

    override fun onSyncSuccess(msg: String, isRefresh: Boolean) {
        this.showMessage(msg)
    }


    /**
     * 删除指定会话的消息
     */
    fun deleteUserConversation(localConversationID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike deleteHistory, this deletes only messages, by the given local conversation
            // ID, and needs no conversation in memory.
            database.messageDao.deleteConversationMessages(localConversationID)
        }
    }
}
