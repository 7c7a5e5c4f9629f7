/*
 * Stores and reads IM conversation rows in a Room `Conversation` table, and deletes rows from the
 * `Message` table when a conversation is removed. Most writes find a row by the pair
 * localConversationID and source, and the attribute value splits one source's conversations into
 * separate lists. Inserts use REPLACE and then run a pass that removes duplicates, inside one
 * transaction. Whole-list replacement deletes a slice of rows and then runs that same insert path.
 * Reads come either as Flows, which Room runs again whenever the table changes, or as one-shot
 * suspend lookups.
 */
package com.cyvaza.sdk.im.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 会话数据访问对象。
 */
@Dao
abstract class ConversationDao {

    /**
     * A row that clashes on a primary or unique key is deleted and the new row inserted; if
     * nothing clashes this is a plain insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertConversation(conversation: ConversationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertConversations(conversations: List<ConversationEntity>)

    /**
     * Room matches the given entity to a row by its primary key; an entity with no stored row
     * changes nothing.
     */
    @Update
    abstract suspend fun updateConversation(conversation: ConversationEntity)

    @Update
    abstract suspend fun updateConversations(conversations: List<ConversationEntity>)

    /**
     * The insert and the duplicate pass commit together, so another reader never sees the
     * duplicate that the insert may have just created.
     */
    @Transaction
    open suspend fun upsertConversation(conversation: ConversationEntity) {
        insertConversation(conversation)
        // REPLACE only removes rows that clash on a key, so a row with the same conversationID and
        // attribute but a different key would survive the insert; this pass deletes the older one.
        removeDuplicateConversations()
    }

    @Transaction
    open suspend fun upsertConversations(conversations: List<ConversationEntity>) {
        // Entries inside the list that share conversationID and attribute are also cut down to one
        // per pair by the pass that follows.
        insertConversations(conversations)
        removeDuplicateConversations()
    }

    /**
     * 按来源和业务属性响应式查询会话列表。
     *
     * @param source 来源标识
     * @param attribute 业务属性
     * @return 会话列表 Flow
     */
    fun observeConversations(source: Int, attribute: Int): Flow<List<ConversationEntity>> {
        // Room runs the query again after any write to Conversation, even to unrelated rows;
        // distinctUntilChanged drops a result that equals the list sent before it.
        return observeBySourceAndAttribute(source, attribute).distinctUntilChanged()
    }

    fun observeDefaultConversations(source: Int): Flow<List<ConversationEntity>> {
        // Attribute 0 is treated as the default list for a source.
        return observeBySourceAndAttribute(source, 0).distinctUntilChanged()
    }

    /**
     * Keeps the largest rowid in each (conversationID, attribute) group. Example: rowids 3 (A,0),
     * 7 (A,0) and 5 (A,1) keep 7 and 5 and delete 3. The grouping ignores source, so one
     * conversationID stored under two sources collapses to one row.
     */
    @Query("DELETE FROM Conversation WHERE rowid not in(select max(rowid) from Conversation group by conversationID, attribute)")
    abstract suspend fun removeDuplicateConversations()

    /**
     * Used by replaceConversations to clear one source/attribute slice before new rows are
     * inserted.
     */
    @Query("DELETE FROM Conversation WHERE source = :source AND attribute = :attribute")
    abstract suspend fun deleteBySourceAndAttribute(source: Int, attribute: Int)

    /**
     * Clears every attribute of the source; used by replaceConversationsBySource.
     */
    @Query("DELETE FROM Conversation WHERE source = :source")
    abstract suspend fun deleteBySource(source: Int)

    /**
     * Returns how many rows were deleted, 0 when none match.
     */
    @Query("DELETE FROM Conversation WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun deleteByLocalIdAndSource(localConversationID: String, source: Int): Int

    /**
     * Both deletes run in one transaction, so the conversation and its messages are removed
     * together or not at all.
     */
    @Transaction
    open suspend fun deleteConversationWithMessages(conversation: ConversationEntity) {
        deleteByLocalIdAndSource(conversation.localConversationID, conversation.source)
        // Messages are matched by localConversationID alone, so messages are deleted whatever the
        // source.
        deleteMessagesByLocalId(conversation.localConversationID)
    }

    /**
     * The only query here on the Message table.
     */
    @Query("DELETE FROM Message WHERE localConversationID = :localConversationID")
    abstract suspend fun deleteMessagesByLocalId(localConversationID: String)

    /**
     * Returns every attribute of the source, newest last message first.
     */
    @Query("SELECT * FROM Conversation WHERE source = :source ORDER BY lastMessageCreateTime DESC")
    abstract fun observeBySource(source: Int): Flow<List<ConversationEntity>>

    /**
     * isTop DESC puts pinned rows (1) before the others (0); each group is then sorted newest
     * first.
     */
    @Query("SELECT * FROM Conversation WHERE source = :source AND attribute = :attribute ORDER BY isTop DESC , lastMessageCreateTime DESC")
    abstract fun observeBySourceAndAttribute(source: Int, attribute: Int): Flow<List<ConversationEntity>>

    /**
     * The query has no ORDER BY, so the order of pinned rows is not fixed.
     */
    @Query("SELECT * FROM Conversation WHERE source = :source AND attribute = :attribute AND isTop = 1")
    abstract fun observeTopConversations(source: Int, attribute: Int): Flow<List<ConversationEntity>>

    /**
     * If several rows match, the first row of the result is returned; if none match, null.
     */
    @Query("SELECT * FROM Conversation WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun findByLocalIdAndSource(localConversationID: String, source: Int): ConversationEntity?

    @Query("SELECT * FROM Conversation WHERE localConversationID = :localConversationID")
    abstract suspend fun findByLocalId(localConversationID: String): ConversationEntity?

    @Query("UPDATE Conversation SET unread = :unread WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun clearUnreadCount(localConversationID: String, source: Int, unread: Int)

    /**
     * A null source binds as `source = NULL`, which is never true in SQL, so null returns no
     * conversation.
     */
    @Query("SELECT * FROM Conversation WHERE source = :source ORDER BY lastMessageCreateTime DESC LIMIT 1")
    abstract suspend fun findLatestBySource(source: Int?): ConversationEntity?

    @Query("SELECT * FROM Conversation ORDER BY lastMessageCreateTime DESC LIMIT 1")
    abstract suspend fun findLatest(): ConversationEntity?

    @Query("SELECT * FROM Conversation WHERE source = :source AND attribute = :attribute ORDER BY lastMessageCreateTime DESC LIMIT 1")
    abstract suspend fun findLatestBySourceAndAttribute(source: Int, attribute: Int): ConversationEntity?

    @Query("DELETE FROM Conversation WHERE userID = :userID AND userPlatform = :userPlatform")
    abstract suspend fun deleteByUserIdAndPlatform(userID: String, userPlatform: String)

    /**
     * Matches by primary key and returns the number of rows deleted.
     */
    @Delete
    abstract suspend fun deleteConversation(conversation: ConversationEntity): Int

    /**
     * Returns the total number of rows deleted across the list.
     */
    @Delete
    abstract suspend fun deleteConversations(conversations: List<ConversationEntity>): Int

    /**
     * Sets the last-message fields, unread, recommendReason and icons on the row matched by
     * localConversationID and source; if no row matches, the update does nothing.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,unread = :unread,recommendReason = :recommendReason,icons = :icons WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageWithIcons(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        unread: Int,
        recommendReason: String,
        icons: String
    )

    /**
     * Same as the variant with icons, but sets userName instead of recommendReason and icons.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,unread = :unread ,userName = :userName WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageWithUserName(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        unread: Int,
        userName: String
    )

    /**
     * Sets the last-message fields and an absolute unread count and leaves the profile columns
     * alone.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,unread = :unread WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageState(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        unread: Int
    )

    /**
     * Leaves unread unchanged and sets userAddInfo, recommendReason and icons.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,userAddInfo = :userAddInfo,recommendReason = :recommendReason,icons = :icons WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageAddInfoWithIcons(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        userAddInfo: String,
        recommendReason: String,
        icons: String
    )

    /**
     * Leaves unread unchanged and sets userAddInfo and userName.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,userAddInfo = :userAddInfo ,userName = :userName WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageAddInfoWithUserName(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        userAddInfo: String,
        userName: String
    )

    /**
     * Sets userName, userAddInfo and an absolute unread value together with the last-message
     * fields.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,userName = :userName ,userAddInfo=:userAddInfo,unread = :unread  WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageWithAddInfo(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        userAddInfo: String,
        userName: String,
        unread: Int
    )

    /**
     * Leaves unread and the name columns unchanged; only userAddInfo is set besides the
     * last-message fields.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,userAddInfo = :userAddInfo WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageAddInfo(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        userAddInfo: String
    )

    /**
     * unread = unread+1 is worked out inside the statement, so there is no need to read first.
     * Example: 4 becomes 5 per call.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,unread = unread+1 ,userAddInfo = :userAddInfo,recommendReason = :recommendReason,icons = :icons WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun incrementUnreadWithIcons(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        userAddInfo: String,
        recommendReason: String,
        icons: String
    )

    /**
     * Adds one to unread and sets userAddInfo and userName.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,unread = unread+1 ,userAddInfo = :userAddInfo,userName = :userName WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun incrementUnreadWithUserName(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        userAddInfo: String,
        userName: String
    )

    /**
     * Adds one to unread and sets only userAddInfo among the profile columns.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,unread = unread+1 ,userAddInfo = :userAddInfo WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun incrementUnreadWithAddInfo(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean,
        userAddInfo: String
    )

    /**
     * Changes only the last-message fields; unread and the profile columns stay as they are.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageStatus(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean
    )

    /**
     * Runs the same SQL as updateLastMessageStatus.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageStatusAgain(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean
    )

    /**
     * Only the description changes; lastMessageCreateTime, and so the list order, stays the same.
     */
    @Query("UPDATE Conversation SET lastMessageDesc=:desc WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateLastMessageDesc(localConversationID: String, source: Int, desc: String)

    /**
     * Writes the given count as is. Example: 0 marks the conversation as read.
     */
    @Query("UPDATE Conversation SET unread = :unreadCount WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateUnreadCount(
        localConversationID: String,
        source: Int,
        unreadCount: Int
    )

    /**
     * Adds one to unread together with the last-message fields and touches no profile column.
     */
    @Query("UPDATE Conversation SET lastMessageDesc = :lastMessageDesc,lastMessageCreateTime = :lastMessageCreateTime ,isLock = :isLock ,unread = unread+1 WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun incrementUnread(
        localConversationID: String,
        source: Int,
        lastMessageDesc: String,
        lastMessageCreateTime: Long,
        isLock: Boolean
    )

    /**
     * Changes only the draft column.
     */
    @Query("UPDATE Conversation SET draft = :draft WHERE localConversationID = :localConversationID AND source = :source")
    abstract suspend fun updateDraft(localConversationID: String, source: Int, draft: String)

    /**
     * The delete and the nested upsert run in one transaction, so if the insert fails the deleted
     * slice comes back. Entries whose source or attribute differ from the arguments are still
     * inserted.
     */
    @Transaction
    open suspend fun replaceConversations(
        source: Int,
        attribute: Int,
        conversations: List<ConversationEntity>
    ) {
        deleteBySourceAndAttribute(source, attribute)
        // Also runs the duplicate pass, which can delete rows outside this slice that share
        // conversationID and attribute.
        upsertConversations(conversations)
    }

    /**
     * Same pattern as replaceConversations, but every attribute of the source is cleared first.
     */
    @Transaction
    open suspend fun replaceConversationsBySource(source: Int, conversations: List<ConversationEntity>) {
        deleteBySource(source)
        upsertConversations(conversations)
    }

    /**
     * Room expands the list into one placeholder per element; an empty list leaves no row
     * excluded.
     */
    @Query(
        "SELECT * FROM Conversation WHERE source = :source AND " +
            "localConversationID NOT IN (:localConversationIDs) ORDER BY lastMessageCreateTime DESC LIMIT 1"
    )
    /**
     * Returns the newest conversation of the source that is not in the list, or null when none is
     * left.
     */
    abstract suspend fun findLatestExcluding(
        source: Int,
        localConversationIDs: ArrayList<String>
    ): ConversationEntity?
}
