/*
 * Room database holding conversations, messages, chat info and read records. It is reached through
 * a process-wide, lazily built singleton whose file name is tied to the signed-in user at build
 * time. Property getters wrap the abstract DAO methods so callers can use either form.
 * clearInstance drops the cached instance, so the next getDatabase call builds a new one.
 */
package com.cyvaza.sdk.im.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.cyvaza.cmn.sdk.CmnSDK
import com.cyvaza.sdk.im.db.entity.ChatInfo
import com.cyvaza.sdk.im.db.entity.ChatMessage
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import com.cyvaza.sdk.im.db.entity.ReadRecord
import com.cyvaza.sdk.im.db.dao.ChatUserDao
import com.cyvaza.sdk.im.db.dao.ConversationDao
import com.cyvaza.sdk.im.db.dao.MessageDao

/**
 * This is version 2 with no exported schema; because of fallbackToDestructiveMigration below, an
 * upgrade without a migration path recreates the tables and drops their data.
 */
@Database(
    entities = [
        ConversationEntity::class,
        ChatMessage::class,
        ChatInfo::class,
        ReadRecord::class,
    ],
    version = 2,
    exportSchema = false
)
abstract class CmnImDatabase : RoomDatabase() {

    abstract fun getConversationDao(): ConversationDao

    abstract fun getMessageDao(): MessageDao

    abstract fun getContactDao(): ChatUserDao

    // The chat code reads the DAOs as properties.
    val conversationDao: ConversationDao @JvmName("conversationDao") get() = getConversationDao()
    val messageDao: MessageDao @JvmName("messageDao") get() = getMessageDao()
    val contactDao: ChatUserDao @JvmName("contactDao") get() = getContactDao()

    companion object {

        @Volatile
        private var instance: CmnImDatabase? = null

        fun getDatabase(context: Context): CmnImDatabase {
            // Double-checked locking: the unsynchronized read serves the common case, and the
            // second read inside the lock stops two threads from each building a database.
            return instance ?: (synchronized(this) {
                instance ?: (buildDatabase(context).also { instance = it })
            })
        }

        /** getDatabase, under the name the chat pages and the database operator call. */
        fun getInstance(context: Context): CmnImDatabase = getDatabase(context)

        fun clearInstance() {
            instance = null
        }

        private fun buildDatabase(context: Context): CmnImDatabase {
            val user = CmnSDK.getInstance().user
            // Example: brandName "x" and uid 7 give "x_7.db"; with no user, the name is the
            // current epoch millis plus "_tempt.db", a new file for each build.
            val dbName = user?.let { "${it.brandName}_${it.uid}.db" }
                ?: "${System.currentTimeMillis()}_tempt.db"
            return Room.databaseBuilder(
                context,
                CmnImDatabase::class.java,
                "$dbName"
            )
                .fallbackToDestructiveMigration()
                .enableMultiInstanceInvalidation()
                .build()
        }
    }

}
