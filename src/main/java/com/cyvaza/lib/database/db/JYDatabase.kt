/*
 * A Room database for the search history table, kept as one lazily built instance per process.
 * getDatabase uses double-checked locking on the volatile INSTANCE. The file name is fixed from
 * the logged-in user when the instance is built, so a different user gets their own file only
 * after clearInstance drops the cached instance.
 */
package com.cyvaza.lib.database.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyvaza.lib.database.db.dao.SearchHistoryDao
import com.cyvaza.lib.database.db.history.SearchHistoryEntity
import com.cyvaza.libs.framework.cache.LoginCache

@Database(entities = [SearchHistoryEntity::class], exportSchema = false, version = 1)
abstract class JYDatabase : RoomDatabase() {

    abstract fun searchHistoryDao(): SearchHistoryDao

    companion object {

        @Volatile
        private var INSTANCE: JYDatabase? = null

        fun getDatabase(context: Context): JYDatabase {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also {
                    INSTANCE = it
                }
            }
        }

        /** The loader's name for getDatabase. */
        fun getInstance(context: Context): JYDatabase = getDatabase(context)

        /**
         * 释放数据库实例
         */
        fun clearInstance() {
            // The instance is closed before the field is cleared. The next getDatabase then builds
            // a new one, named for whoever is logged in at that moment.
            INSTANCE?.close()
            INSTANCE = null
        }

        private fun buildDatabase(context: Context): JYDatabase {
            // 数据库名按当前用户区分，未登录时使用临时名
            val dbName = if (LoginCache.getCurrentUser() != null) {
                LoginCache.getCurrentUser().userId + "_jy.db"
            } else {
                System.currentTimeMillis().toString() + "_tempt_jy.db"
            }
            val databaseBuilder = Room.databaseBuilder(context, JYDatabase::class.java, dbName)
                /*没有对应迁移时删除并重建表*/
                .fallbackToDestructiveMigration()
                /*启用以支持可以从其他进程中更改数据库的多进程数据库失效。为此，Room会在SQLite数据库中引入一个表格来跟踪变更.*/
                .enableMultiInstanceInvalidation()
                .build()
            return databaseBuilder
        }

    }

}
