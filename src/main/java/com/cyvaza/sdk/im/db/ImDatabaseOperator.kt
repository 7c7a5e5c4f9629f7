/*
 * Gives callers fire-and-forget access to the conversation and message DAOs of CmnImDatabase. Each
 * public method logs a line through ChatLogger, then launches a coroutine in GlobalScope on
 * Dispatchers.IO. That coroutine fetches the database singleton with the stored context and makes
 * one DAO call, except the session-based updateConversation, which reads a row before it writes.
 * Every method returns before its work runs, so calls made back to back are not guaranteed to
 * reach the database in that order, and no outcome or exception is reported back to the caller.
 * Query methods hand their result to a callback that runs on an IO thread.
 */
package com.cyvaza.sdk.im.db

import android.content.Context
import com.cyvaza.sdk.im.db.entity.ChatMessage
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import com.cyvaza.sdk.im.utils.ChatLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The context is kept for the object's whole lifetime and is only used inside the coroutines, so
 * the database singleton is looked up on an IO thread on every call, never at construction.
 */
class ImDatabaseOperator(val context: Context) {

    /**
     * 插入一组数据
     */
    fun replaceConversations(sourceType: Int, conversations: List<ConversationEntity>) {
        ChatLogger.log("插入会话列表数据，并清空原数据")
        // Both sourceType and the list go to one DAO call, so the replacement is scoped to that
        // source. Because the work is only launched here, a read made right after this returns may
        // still see the old rows.
        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getConversationDao().replaceConversationsBySource(sourceType, conversations)
        }
    }

    /**
     * 插入会话
     */
    fun insertConversation(conversations: ConversationEntity) {
        ChatLogger.log("插入一条会话")

        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getConversationDao().upsertConversation(conversations)
        }
    }

    /**
     * The whole list goes to upsertConversations in one coroutine and one DAO call, rather than
     * one launch per entity as insertConversation would need.
     */
    fun insertConversations(conversations: List<ConversationEntity>) {
        ChatLogger.log("插入一组会话")

        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getConversationDao().upsertConversations(conversations)
        }
    }

    /**
     * 更新会话外露消息
     */
    fun updateExposedMessage(localConversationID: String, sourceType: Int, desc: String) {
        ChatLogger.log("更新会话外露消息")
        // 在协程作用域中执行数据库操作
        GlobalScope.launch(Dispatchers.IO) {
            // 更新会话外露消息
            CmnImDatabase.getInstance(context).getConversationDao().updateLastMessageDesc(localConversationID, sourceType, desc)
        }
    }

    /**
     * 删除会话
     */
    fun deleteConversation(entity: ConversationEntity) {
        ChatLogger.log("删除一条会话")

        GlobalScope.launch(Dispatchers.IO) {
            // Hands the entity to the DAO's deleteConversation. removeConversation below uses
            // deleteConversationWithMessages instead, so the choice between the two decides which
            // DAO routine runs.
            CmnImDatabase.getInstance(context).getConversationDao().deleteConversation(entity)
        }
    }

    /**
     * 删除一条会话
     */
    fun removeConversation(entity: ConversationEntity) {
        ChatLogger.log("删除一条会话")

        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getConversationDao().deleteConversationWithMessages(entity)
        }
    }

    /**
     * 删除某个标签的会话列表
     */
    fun deleteConversationsByTag(sourceType: Int) {
        ChatLogger.log("删除某个标签的会话列表")

        GlobalScope.launch(Dispatchers.IO) {
            // Only sourceType reaches the DAO, so the deletion is keyed on that one value.
            CmnImDatabase.getInstance(context).getConversationDao().deleteBySource(sourceType)
        }
    }

    /**
     * 删除某个人的会话
     */
    fun deleteConversationsByUser(userID: String, userPlatform: String) {
        ChatLogger.log("删除某个人的会话")

        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getConversationDao().deleteByUserIdAndPlatform(userID, userPlatform)
        }
    }

    /**
     * 修改一条会话
     */
    fun updateConversation(conversation: ConversationEntity) {
        ChatLogger.log("更新一条会话")

        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getConversationDao().updateConversation(conversation)
        }
    }

    fun updateConversations(conversations: List<ConversationEntity>) {
        ChatLogger.log("更新一组会话")

        GlobalScope.launch(Dispatchers.IO) {
            // One DAO call receives the whole list, unlike updateConversation, which sends a
            // single entity.
            CmnImDatabase.getInstance(context).getConversationDao().updateConversations(conversations)
        }
    }

    /**
     * 插入一条数据
     */
    fun insertMessage(message: ChatMessage) {
        ChatLogger.log("插入一条消息")
        // The message is written through refreshMessageState, not a dedicated insert routine, so
        // its effect on a row that already exists is whatever that DAO method defines.
        GlobalScope.launch(Dispatchers.IO) {
            // 在协程作用域中执行数据库操作
            CmnImDatabase.getInstance(context).getMessageDao().refreshMessageState(message)
        }
    }

    /**
     * 插入一组数据
     */
    fun insertMessages(messages: List<ChatMessage>) {
        ChatLogger.log("插入一组消息")
        // The list is passed in one piece to insertMessagesWithTiming inside a single coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            // 在协程作用域中执行数据库操作
            CmnImDatabase.getInstance(context).getMessageDao().insertMessagesWithTiming(messages)
        }
    }

    /**
     * 修改某条消息
     */
    fun updateMessage(message: ChatMessage) {
        ChatLogger.log("修改某条消息")
        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getMessageDao().updateMessage(message)
        }
    }

    /**
     * 删除一条消息
     */
    fun deleteMessage(message: ChatMessage) {
        ChatLogger.log("删除一条消息")

        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getMessageDao().deleteMessage(message)
        }
    }

    /**
     * 删除一组消息
     */
    fun deleteMessages(message: List<ChatMessage>) {
        ChatLogger.log("删除一组消息")
        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getMessageDao().deleteMessages(message)
        }
    }

    /**
     * 更新某人外露会话消息
     */
    fun updateUserExposedMessage(
        localConversationID: String,
        sourceType: Int,
        lastMessageDesc: String,
        newContentTime: Long,
        insertMark: Boolean,
        messageStatus: Int)
    {
        // This six-argument overload writes no user name and calls updateLastMessageState. The
        // seven- and eight-argument overloads below go to different DAO methods.
        ChatLogger.log("更新某人外露会话消息")
        // 在协程作用域中执行数据库操作
        GlobalScope.launch(Dispatchers.IO) {
            // 更新某人外露会话消息
            CmnImDatabase.getInstance(context).getConversationDao().updateLastMessageState(localConversationID, sourceType, lastMessageDesc, newContentTime, insertMark, messageStatus)
        }
    }

    /**
     * An unlocked conversation (session id and type: its local key and source) takes its lock state,
     * unread count and user name; its last message stays.
     */
    fun updateConversation(
        ownerUid: String?,
        targetUid: String?,
        sessionId: String,
        sessionType: Int,
        insertMark: Boolean,
        messageStatus: Int,
        userName: String?)
    {
        ChatLogger.log("更新会话")
        GlobalScope.launch(Dispatchers.IO) {
            val dao = CmnImDatabase.getInstance(context).getConversationDao()
            // When no row matches sessionId and sessionType, the coroutine ends and nothing is
            // written.
            val row = dao.findByLocalIdAndSource(sessionId, sessionType) ?: return@launch
            // The stored description (null becomes "") and time are written back unchanged. The
            // name falls back from the argument to the stored name to "", so passing null keeps
            // the old name. Because the read and the write are separate DAO calls, a write
            // launched elsewhere can land between them.
            dao.updateLastMessageWithUserName(sessionId, sessionType, row.lastMessageDesc ?: "", row.lastMessageTime,
                insertMark, messageStatus, userName ?: row.userName ?: "")
        }
    }

    /**
     * 更新某人外露会话消息
     */
    fun updateUserExposedMessage(
        localConversationID: String,
        sourceType: Int,
        lastMessageDesc: String,
        newContentTime: Long,
        insertMark: Boolean,
        messageStatus: Int,
        userName: String)
    {
        // This overload goes to updateLastMessageWithUserName, the same DAO method that the
        // session-based updateConversation uses, with the caller's description and time.
        ChatLogger.log("更新某人外露会话消息")
        // 在协程作用域中执行数据库操作
        GlobalScope.launch(Dispatchers.IO) {
            // 更新某人外露会话消息
            CmnImDatabase.getInstance(context).getConversationDao().updateLastMessageWithUserName(localConversationID, sourceType, lastMessageDesc, newContentTime, insertMark, messageStatus, userName)
        }
    }

    /**
     * 更新某人外露会话消息
     */
    fun updateUserExposedMessage(
        localConversationID: String,
        sourceType: Int,
        lastMessageDesc: String,
        newContentTime: Long,
        insertMark: Boolean,
        messageStatus: Int,
        userName: String,
        userAddInfo: String)
    {
        // The DAO method takes a different argument order: userName and userAddInfo come before
        // messageStatus. Keep that order if the signature is changed.
        ChatLogger.log("更新某人外露会话消息")
        // 在协程作用域中执行数据库操作
        GlobalScope.launch(Dispatchers.IO) {
            // 更新某人外露会话消息
            CmnImDatabase.getInstance(context).getConversationDao().updateLastMessageWithAddInfo(localConversationID, sourceType, lastMessageDesc, newContentTime, insertMark, userName, userAddInfo, messageStatus)
        }
    }

    /**
     * 更新某条消息
     */
    fun updateConversationMessage(
        localId: String,
        sourceType: Int,
        content: String,
        contentTime: Long,
        sortTime: Long,
        newMessageID: String,
        conversationId: String,
        delete: Boolean,
        sendStatus: Int)
    {
        ChatLogger.log("更新会话消息")
        // All nine values are forwarded unchanged, in the same order, to updateMessageAfterSend.
        GlobalScope.launch(Dispatchers.IO) {
            // 在协程作用域中执行数据库操作
            CmnImDatabase.getInstance(context).getMessageDao().updateMessageAfterSend(localId, sourceType, content, contentTime, sortTime, newMessageID, conversationId, delete, sendStatus)
        }
    }

    /**
     * 删除某人聊天记录，或删除某个会话
     */
    fun deleteUserChatRecords(
        userId: String,
        fromUserPlatform: String,
        sourceType: Int
    ) {
        ChatLogger.log("删除某个人聊天记录,删除某个人会话记录")
        // The DAO call receives fromUserPlatform and sourceType.
        GlobalScope.launch(Dispatchers.IO) {
            CmnImDatabase.getInstance(context).getMessageDao().deleteConversationWithMessages(fromUserPlatform, sourceType)
        }
    }

    /**
     * 取所有的会话第一条
     */
    fun getFirstConversation(sourceType: Int? = -1, onSuccessMessage: (ConversationEntity?) -> Unit) {
        ChatLogger.log("取所有的会话第一条")

        GlobalScope.launch(Dispatchers.IO) {
            // -1 is the default and selects findLatest over every source. Any other value, null
            // included, goes to findLatestBySource. For example, getFirstConversation { } searches
            // all sources, while getFirstConversation(2) { } searches only source 2.
            if (sourceType == -1) {
                val latestConversation = CmnImDatabase.getInstance(context).getConversationDao().findLatest()
                // The callback runs once, on the IO thread, and may receive null. A caller that
                // touches the UI must switch threads first.
                onSuccessMessage(latestConversation)
            } else {
                val latestConversation = CmnImDatabase.getInstance(context).getConversationDao().findLatestBySource(sourceType)
                onSuccessMessage(latestConversation)
            }
        }
    }

    /**
     * 取所有的会话第一条
     */
    fun getFirstConversation(sourceType: Int, localConversationIDs: ArrayList<String>, onSuccessMessage: (ConversationEntity?) -> Unit) {
        ChatLogger.log("取所有的会话第一条")

        GlobalScope.launch(Dispatchers.IO) {
            // The result is the latest conversation of sourceType whose local ID is not in
            // localConversationIDs. An empty list leaves nothing to exclude.
            val latestConversation = CmnImDatabase.getInstance(context).getConversationDao().findLatestExcluding(sourceType, localConversationIDs)
            onSuccessMessage(latestConversation)
        }
    }

    /**
     * 取所有的会话第一条
     */
    fun getFirstConversation(sourceType: Int, fixedAttribute: Int, onSuccessMessage: (ConversationEntity?) -> Unit) {
        ChatLogger.log("取所有的会话第一条")

        GlobalScope.launch(Dispatchers.IO) {
            // The search is narrowed by both sourceType and fixedAttribute. As with the other
            // overloads, the callback may get null and runs off the caller's thread.
            val latestConversation = CmnImDatabase.getInstance(context).getConversationDao().findLatestBySourceAndAttribute(sourceType, fixedAttribute)
            onSuccessMessage(latestConversation)
        }
    }

    /**
     * 取所有的消息最后一条
     */
    fun getLastMessage(localConversationID: String, onSuccessMessage: (ChatMessage?) -> Unit) {
        ChatLogger.log("取所有的消息最后一条")

        GlobalScope.launch(Dispatchers.IO) {
            // getLatestMessage is scoped to one conversation. Null reaches the callback when the
            // DAO finds nothing.
            val latestMessage = CmnImDatabase.getInstance(context).getMessageDao().getLatestMessage(localConversationID)
            onSuccessMessage(latestMessage)
        }
    }

    /**
     * 先删除数据库后插入一组消息
     */
    fun replaceMessages(message: List<ChatMessage>, localConversationID: String) {
        ChatLogger.log("先删除数据库后插入一组消息")

        GlobalScope.launch(Dispatchers.IO) {
            // The conversation ID goes to the DAO separately from the list, so the replacement
            // target is set by that ID rather than read from the messages.
            CmnImDatabase.getInstance(context).getMessageDao().replaceConversationMessages(message, localConversationID)
        }
    }

    /**
     * 删除不要保存的消息
     */
    fun deleteNoStoreMessages() {
        ChatLogger.log("删除NeedStore=false的消息")

        GlobalScope.launch(Dispatchers.IO) {
            // The selection rule for the rows it removes lives in deleteUnstoredMessages.
            CmnImDatabase.getInstance(context).getMessageDao().deleteUnstoredMessages()
        }
    }

    /**
     * 查询某条消息
     */
    fun getMessageById(messageID: String, onSuccessMessage: (ChatMessage?) -> Unit) {
        // The message ID is written to the log on every lookup.
        ChatLogger.log("查询messageID= ${messageID}的消息")
        GlobalScope.launch(Dispatchers.IO) {
            // 在协程作用域中执行数据库操作
            val messageEntity = CmnImDatabase.getInstance(context).getMessageDao().getMessageById(messageID)
            onSuccessMessage(messageEntity)
        }
    }
}
