/*
 * The Room DAO for the SearchHistory table. Room generates the abstract methods from their SQL.
 * The plain methods at the end forward to them under other names. The suspend methods must be
 * called from a coroutine. The non-suspend find and query methods run synchronously, so Room's
 * default check rejects them on the main thread; the builder in JYDatabase does not lift that
 * check.
 */
package com.cyvaza.lib.database.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvaza.lib.database.db.history.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SearchHistoryDao {

    /**
     * 查询 搜索内容 和 类型
     * */
    @Query("SELECT * FROM SearchHistory WHERE searchType = :type AND preInfoWord = :word")
    abstract fun findHistory(type: Int, word: String): SearchHistoryEntity?

    /**
     * 查询 搜索内容和类型
     *
     * 并限定原始类型
     * */
    @Query("SELECT * FROM SearchHistory WHERE searchType = :type AND preInfoWord = :word AND originalType=:originalType")
    abstract fun findHistoryWithOriginal(type: Int, word: String, originalType: Int): SearchHistoryEntity?


    /**
     * 清除指定历史记录的指定子类型的历史记录
     * */
    @Query("DELETE FROM SearchHistory WHERE searchType = :type AND originalType =:originalType")
    abstract suspend fun deleteByOriginalType(type: Int, originalType: Int)


    /**
     * 清除指定历史记录的超过指定时间的历史记录
     * */
    @Query("DELETE FROM SearchHistory WHERE searchType = :type AND addTime < :time")
    abstract suspend fun deleteBefore(type: Int, time: Long)

    /**
     * 清除指定历史记录
     * */
    @Query("DELETE FROM SearchHistory WHERE searchType = :type")
    abstract suspend fun deleteByType(type: Int)

    /**
     * This does not filter by searchType. Every row with this word and originalType is updated,
     * whatever its type.
     */
    @Query("UPDATE SearchHistory SET addTime=:updateTime WHERE preInfoWord = :preInfoWord AND originalType = :originalType")
    abstract suspend fun updateAddTime(updateTime: Long, preInfoWord: String, originalType: Int)


    /**
     * If the row collides on a key or unique constraint, the old row is replaced. The result is
     * the SQLite row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(history: SearchHistoryEntity): Long

    /**
     * The same replace rule applies to each element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(histories: ArrayList<SearchHistoryEntity>)


    /**
     * This deletes across all search types. A null element matches no row, because IN compares by
     * equality.
     */
    @Query("DELETE FROM SearchHistory WHERE preInfoWord IN (:searchHistory)")
    abstract suspend fun deleteByPreInfoWords(searchHistory: List<String?>)

    /**
     * The Flow emits the newest rows first, at most limit of them, and emits again whenever the
     * table changes. In SQLite a negative limit means no limit.
     */
    @Query("SELECT * FROM SearchHistory WHERE searchType = :type ORDER BY addTime DESC LIMIT :limit")
    abstract fun observeHistory(type: Int, limit: Int): Flow<List<SearchHistoryEntity>>


    /**
     * This is the same query as observeHistory, read once and synchronously.
     */
    @Query("SELECT * FROM SearchHistory WHERE searchType = :type ORDER BY addTime DESC LIMIT :limit")
    abstract fun queryHistory(type: Int, limit: Int): List<SearchHistoryEntity>

    // The loader's names for the queries above (findByKey with or without the original type).
    fun findByKey(type: Int, word: String, originalType: Int) = findHistoryWithOriginal(type, word, originalType)

    /**
     * Any originalType matches here. If several rows match, Room returns only the first one.
     */
    fun findByKey(type: Int, word: String) = findHistory(type, word)

    suspend fun updateTimestamp(updateTime: Long, preInfoWord: String, originalType: Int) =
        updateAddTime(updateTime, preInfoWord, originalType)

    fun loadByType(type: Int, limit: Int) = queryHistory(type, limit)

    /**
     * The comparison is strict, so a row whose addTime equals time is kept.
     */
    suspend fun deleteByTypeBefore(type: Int, time: Long) = deleteBefore(type, time)

    fun observeByType(type: Int, limit: Int) = observeHistory(type, limit)
}
