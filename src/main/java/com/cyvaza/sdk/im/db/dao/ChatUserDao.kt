package com.cyvaza.sdk.im.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.cyvaza.sdk.im.db.entity.ChatInfo
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ChatUserDao {

    @Query(value = "SELECT * FROM ChatUser")
    abstract fun observeAllUsers(): Flow<List<ChatInfo>>

    /**
     * Users are keyed by userID and platform together; returns null when no row matches both.
     */
    @Query(value = "SELECT * FROM ChatUser WHERE userID = :userID AND userPlatform = :platform")
    abstract suspend fun queryUser(userID: String, platform: String): ChatInfo?

    @Insert
    abstract suspend fun insertUsers(list: List<ChatInfo>)

    /**
     * Uses Room's default abort strategy, so inserting a row whose primary key already exists
     * fails.
     */
    @Insert
    abstract suspend fun insertUser(user: ChatInfo)

    @Update
    abstract suspend fun updateUsers(list: Array<ChatInfo>)
}
