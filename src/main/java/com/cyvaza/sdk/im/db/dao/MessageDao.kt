/*
 * Stores and queries chat messages in the Message table through Room, and also touches the
 * LocalReadMessage and Conversation tables. Single inserts go through refreshMessageState and
 * batch inserts through insertMessagesWithTiming, so audio and gift messages get their localRead
 * flag from LocalReadMessage before they are written with REPLACE. The @Transaction methods group
 * steps into one transaction: insert a message and bump the conversation, replace a conversation's
 * messages, or delete messages together with their conversation. updateConversation rewrites a
 * sent message found by localId, and the Flow queries re-emit message lists for a conversation.
 */
package com.cyvaza.sdk.im.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.cyvaza.sdk.im.db.entity.ChatMessage
import com.cyvaza.sdk.im.db.entity.ReadRecord
import com.cyvaza.sdk.im.utils.ChatLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList

@Dao
abstract class MessageDao {

    //消息表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertMessage(message: ChatMessage): Long

    /**
     * Returns one row ID per inserted message, in list order; with REPLACE a row whose key
     * conflicts is replaced instead of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertMessageBatch(
        messages: List<ChatMessage>,
    ): List<Long>

    // 更新消息
    @Update
    abstract suspend fun updateMessage(message: ChatMessage)

    /**
     * Returns the number of rows changed, so 0 means no message has that localID.
     */
    @Query("UPDATE Message SET sendStatus = :sendStatus  WHERE localID = :localID")
    abstract suspend fun  updateSendStatus(
        localID: String,
        sendStatus: Int,
    ): Int

    @Update
    abstract suspend fun updateMessages(message: List<ChatMessage>)

    // 按 localId 查询消息：不存在则插入，存在则沿用已有记录的 localId 后更新
    suspend fun upsertMessage(localId: String, message: ChatMessage) {
        // SQLite column names are case-insensitive, so this queries the same column as
        // getMessageByLocalId.
        val existingMessage = getMessageByLocalID(localId)
        if (existingMessage == null) {
            // New messages go through refreshMessageState so audio and gift types get localRead
            // from LocalReadMessage before the insert.
            refreshMessageState(message)
        } else {
            // Gives the message the stored localId, even if it was built with a different value.
            message.localId = existingMessage.localId
            // The update path skips the localRead lookup, so localRead is written exactly as it is
            // on the passed object.
            updateMessage(message)
        }
    }

    // 删除消息
    @Delete
    abstract suspend fun deleteMessage(message: ChatMessage)

    @Delete
    abstract suspend fun deleteMessages(message: List<ChatMessage>)

    // 根据 localID 获取消息
    @Query("SELECT * FROM Message WHERE localID = :localId")
    abstract suspend fun getMessageByLocalID(localId: String): ChatMessage?

    // 根据 localId 获取消息
    @Query("SELECT * FROM Message WHERE localId = :localId")
    abstract suspend fun getMessageByLocalId(localId: String): ChatMessage?


    // 获取某个会话中最新的一条消息
    @Query("SELECT * FROM Message WHERE localConversationID = :localConversationID ORDER BY createTime DESC LIMIT 1")
    abstract suspend fun getLatestMessage(localConversationID: String): ChatMessage?

    // 获取某个会话中最新的一条需要更新会话的消息
    @Query("SELECT * FROM Message WHERE localConversationID = :localConversationID AND needUpdateConversation==1 ORDER BY createTime DESC LIMIT 1")
    abstract suspend fun getLatestUnsyncedMessage(localConversationID: String): ChatMessage?

    // 需要检查本地已读状态的特殊消息类型
    private val specialMessageTypes = arrayOf("MessageTypeAudio", "MessageTypeGift")

    /**
     * Returns the row ID from insertMessage; only messageType values listed in specialMessageTypes
     * cause a LocalReadMessage lookup.
     */
    suspend fun refreshMessageState(message: ChatMessage):Long {

        // 特殊类型的消息根据 LocalReadMessage 表中是否有记录来设置本地已读状态
        message.let {
            // Messages of other types keep whatever localRead value they already carry.
            if (it.messageType in specialMessageTypes) {
                val localReadRecords = getLocalReadMessages(listOf(it.messageID))
                // true when at least one ReadRecord has this messageID, otherwise false.
                it.localRead = localReadRecords.isNotEmpty()
            }
        }

        //将消息插入到 Message 表中
        return insertMessage(message)
    }

    /**
     * For a batch, localRead is looked up with a single IN query instead of one query per message,
     * then all messages go to insertMessageBatch. Example: [audio id1, text id2, gift id3] with a
     * record only for id3 gives id1 false and id3 true, and id2 stays untouched.
     */
    suspend fun insertMessagesWithTiming(messages: List<ChatMessage>) {

        // The measured time covers the read-record lookup and the batch insert.
        val startTimestamp = System.currentTimeMillis() // 获取操作开始时的时间戳

        // 筛选出特殊类型的消息
        val specialMessages = messages.asFlow()
            .filter { message -> message.messageType in specialMessageTypes }
        // The Flow is cold, so toList collects it here only to test for emptiness, and the chain
        // below collects it again. That second pass clears localRead on each special message,
        // queries their IDs and sets true on the first message in the list that matches each
        // returned record.
        if (specialMessages.toList().isNotEmpty()) {

            // 对于每个消息，设置 localRead 为 false
            specialMessages.onEach { it.localRead = false }.toList()
                .map { it.messageID }.let { getLocalReadMessages(it) }.let { localReadRecords ->
                    // 如果找到了已读记录，则更新对应消息的 localRead 字段
                    localReadRecords.forEach { localReadRecord ->
                        messages.firstOrNull { it.messageID == localReadRecord.messageID }
                            ?.let { it.localRead = true }
                    }
                }
        }

        // 继续插入消息到数据库
        insertMessageBatch(messages)

        val endTimestamp = System.currentTimeMillis() // 获取操作结束时的时间戳
        // Wall-clock milliseconds, so a system clock change during the insert skews the logged
        // value.
        val durationMs = endTimestamp - startTimestamp // 计算持续时间
        ChatLogger.log("插入消息耗时：$durationMs")
    }


    // 获取所有消息
    @Query("SELECT * FROM Message")
    abstract fun getAllMessages(): Flow<List<ChatMessage>>

    // 获取会话中的所有可见消息
    @Query("SELECT * FROM Message WHERE localConversationID = :localConversationID AND (canLook = 1 OR isSelf = 1) ORDER BY createTime ASC")
    abstract fun getVisibleMessages(localConversationID: String): Flow<List<ChatMessage>>

    // 获取会话中的特定用户发送的消息
    @Query("SELECT * FROM Message WHERE localConversationID = :localConversationID AND fromUserID = :selfUid ORDER BY createTime ASC")
    abstract fun getMessagesFromUser(
        localConversationID: String, selfUid: String,
    ): Flow<List<ChatMessage>>

    // 获取特定消息类型的消息
    @Query("SELECT * FROM Message WHERE localConversationID = :localConversationID AND messageType IN (:types) ORDER BY createTime ASC")
    abstract fun getMessagesByTypes(
        localConversationID: String,
        types: List<String>,
    ): Flow<List<ChatMessage>>

    // 删除某个会话的所有消息
    @Query("DELETE FROM Message WHERE localConversationID = :localConversationID")
    abstract suspend fun deleteAllMessagesInConversation(localConversationID: String)

    /**
     * Same SQL as deleteAllMessagesInConversation; the transactional methods below use this one.
     */
    @Query("DELETE FROM Message WHERE localConversationID = :localConversationID")
    abstract suspend fun deleteConversationMessages(localConversationID: String)

    /**
     * Runs in one transaction, so the insert and the conversation update commit together.
     * updateConversationLastMessage adds 1 to unread on every call and matches on both
     * localConversationID and source; if no conversation row matches, only the message is stored.
     */
    @Transaction
    open suspend fun saveMessageAndUpdateConversation(
        message: ChatMessage,
        localConversationID: String,
        source: Int,
    ) {
        // 插入消息
        refreshMessageState(message)

        // 更新会话最新消息
        updateConversationLastMessage(
            localConversationID = localConversationID,
            desc = message.conversationMessageDesc,
            lastCreateTime = message.createTime,
            source = source
        )
    }

    // 替换会话的聊天记录消息
    @Transaction
    open suspend fun replaceConversationMessages(
        source: List<ChatMessage>,
        localConversationID: String,
    ) {
        // Delete comes first so the new list fully replaces the old one; within the transaction,
        // an insert failure also rolls back the delete.
        deleteConversationMessages(localConversationID)
        // Here source is the message list, not a source number; insertMessagesWithTiming also sets
        // localRead for audio and gift messages.
        insertMessagesWithTiming(source)
    }

    // 删除聊天记录消息
    @Transaction
    open suspend fun clearConversationMessages(localConversationID: String) {
        // The delete is a single statement, so the transaction adds no grouping here.
        deleteConversationMessages(localConversationID)
    }

    // 删除发送状态不等于指定状态的聊天记录消息
    @Query("DELETE FROM Message WHERE localConversationID = :localConversationID AND sendStatus != :sendStatus")
    abstract suspend fun deleteMessagesNotInStatus(
        localConversationID: String,
        sendStatus: Int,
    )

    /**
     * Counterpart of deleteMessagesNotInStatus; between them, a conversation's messages split on
     * one sendStatus value.
     */
    @Query("DELETE FROM Message WHERE localConversationID = :localConversationID AND sendStatus = :sendStatus")
    abstract suspend fun deleteMessagesByStatus(
        localConversationID: String,
        sendStatus: Int,
    )

    // 删除聊天记录,并且删除会话
    @Transaction
    open suspend fun deleteConversationWithMessages(localConversationID: String, source: Int) {
        // Removes the conversation's messages whatever their source, while only the Conversation
        // row matching the given source is deleted below.
        deleteConversationMessages(localConversationID)
        deleteConversation(localConversationID, source)
    }

    //删除会话表中的这一条会话
    @Query("DELETE FROM Conversation WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun deleteConversation(localConversationID: String, source: Int)

    // 发消息成功后更新消息的 messageID 等记录
    @Transaction
    open suspend fun updateConversation(
        localId: String, sendStatus: Int, newMessageID: String, createTime: Long, modifyTime: Long,
        content: String, conversationId: String, needStore: Boolean, isRead: Int,
    ) {
        // 根据 localId 获取消息
        val message = getMessageByLocalId(localId)
        // If no message has this localId, nothing is updated and no error is raised; the two
        // branches differ only in the isRead passed on.
        message?.let {
            // 判断是否为自己发送的消息
            if (it.isSelf == 1) {
                // 如果是自己发送的消息，强制设置 isRead 为 1
                updateMessageAfterSend(
                    localId = localId,
                    sendStatus = sendStatus,
                    newMessageID = newMessageID,
                    createTime = createTime,
                    modifyTime = modifyTime,
                    content = content,
                    conversationId = conversationId,
                    needStore = needStore,
                    isRead = 1

                )
            } else {
                // 否则使用传入的 isRead
                updateMessageAfterSend(
                    localId = localId,
                    sendStatus = sendStatus,
                    newMessageID = newMessageID,
                    createTime = createTime,
                    modifyTime = modifyTime,
                    content = content,
                    conversationId = conversationId,
                    needStore = needStore,
                    isRead = isRead
                )

            }
        }
    }

    /**
     * Matches the row by localId and overwrites the server-assigned fields; localConversationID
     * and other columns stay unchanged.
     */
    @Query("UPDATE Message SET sendStatus = :sendStatus ,messageID = :newMessageID,content =:content,createTime=:createTime,modifyTime=:modifyTime, conversationID =:conversationId, needStore =:needStore,isRead =:isRead WHERE localId = :localId")
    abstract suspend fun updateMessageAfterSend(
        localId: String,
        sendStatus: Int,
        newMessageID: String,
        createTime: Long,
        modifyTime: Long,
        content: String,
        conversationId: String,
        needStore: Boolean, isRead: Int,
    )


    // 根据 messageID 删除消息
    @Query("DELETE FROM Message WHERE messageID = :messageID ")
    abstract suspend fun deleteMessageById(messageID: String)

    // 更新非自己发送的消息的已读状态
    @Query("UPDATE Message SET isRead = :isRead WHERE messageID = :messageID AND isSelf != 1")
    abstract suspend fun markMessageRead(messageID: String, isRead: Boolean)

    // 将会话中的所有消息标记为已读
    @Query("UPDATE Message SET isRead = 1 WHERE localConversationID = :localConversationID")
    abstract suspend fun markConversationRead(localConversationID: String)

    // 将会话中除礼物消息外的所有消息标记为已读
    @Query("UPDATE Message SET isRead = 1 WHERE localConversationID = :localConversationID AND messageType != 'MessageTypeGift' ")
    abstract suspend fun markConversationReadExceptGifts(localConversationID: String)

    // 将会话中别人发来的非礼物消息标记为已读
    @Query("UPDATE Message SET isRead = 1 WHERE localConversationID = :localConversationID AND isSelf != 1 AND messageType != 'MessageTypeGift' ")
    abstract suspend fun markReceivedConversationRead(localConversationID: String)

    // 删除所有未存储的消息
    @Query("DELETE FROM Message WHERE needStore = 0")
    abstract suspend fun deleteUnstoredMessages()

    // 根据 messageID 更新消息的已读状态
    @Query("UPDATE Message SET isRead = :isRead WHERE messageID = :messageID")
    abstract suspend fun updateReadStatus(messageID: String, isRead: Boolean)

    // 获取所有未读的礼物消息
    @Query("SELECT * FROM Message WHERE localConversationID = :localConversationID AND selfHasRead=0 AND messageType='MessageTypeGift' ORDER BY createTime DESC")
    abstract  fun getUnreadGiftMessages(localConversationID: String): Flow<List<ChatMessage>>

    //本地已读表
    @Query("SELECT * FROM LocalReadMessage WHERE messageID IN (:msgIds)")
    abstract suspend fun getLocalReadMessages(msgIds: List<String>): List<ReadRecord>

    /**
     * With REPLACE, storing an existing record again does not fail. These records only affect
     * localRead for messages inserted later; rows already in Message are not changed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLocalReadMessages(records: List<ReadRecord>)

    // 根据 messageID 获取消息
    @Query("SELECT * FROM Message WHERE messageID = :messageID")
    abstract suspend fun getMessageById(messageID: String): ChatMessage?

    //会话表
    @Query("UPDATE Conversation SET lastMessageDesc=:desc, unread = unread+1, lastMessageCreateTime = :lastCreateTime WHERE localConversationID=:localConversationID AND source = :source")
    abstract suspend fun updateConversationLastMessage(localConversationID: String, source: Int, desc: String, lastCreateTime: Long)

    /**
     * Resets unread across every conversation and source; the WHERE clause leaves rows that are
     * already 0 untouched.
     */
    @Query("UPDATE Conversation SET unread = 0 WHERE unread != 0")
    abstract suspend fun clearAllUnreadCount()

}
