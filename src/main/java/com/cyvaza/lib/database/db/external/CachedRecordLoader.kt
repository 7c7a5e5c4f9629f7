/*
 * Keeps a search history table through the DAO and feeds one type's rows into a LiveData. Each
 * write runs in its own GlobalScope coroutine on the IO dispatcher, so calls return at once and
 * their order of completion is not fixed. loadByType trims the stored rows to limit, then streams
 * the DAO's Flow into liveData until the next loadByType call replaces it.
 */
package com.cyvaza.lib.database.db.external

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.cyvaza.lib.database.db.JYDatabase
import com.cyvaza.lib.database.db.history.SearchHistoryEntity
import com.cyvaza.sdk.im.utils.ChatLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * limit caps both the rows read by loadByType and the threshold at which older rows are deleted.
 */
class CachedRecordLoader(private val context: Context, private val liveData:MutableLiveData<List<SearchHistoryEntity>>, private val limit:Int) {
    /**
     * Holds the one running collector, so a new loadByType can cancel it.
     */
    private var loadJob: Job? = null

    fun insert(searchHistory: SearchHistoryEntity){
        ChatLogger.log("插入一条历史记录")
        GlobalScope.launch(Dispatchers.IO) {
            // status takes the type, so a typed record and its type 0 copy share the same status
            // value.
            searchHistory.status = searchHistory.type
            if (searchHistory.type == 0){
                val history= JYDatabase.getInstance(context).searchHistoryDao().findByKey(searchHistory.type, searchHistory.preInfoWord, searchHistory.status)
                if (history == null){
                    JYDatabase.getInstance(context).searchHistoryDao().insert(searchHistory)
                }else{
                    update(searchHistory)
                }
            }else{
                // Looks for the type 0 copy, matched by this record's status.
                val history= JYDatabase.getInstance(context).searchHistoryDao().findByKey(0, searchHistory.preInfoWord, searchHistory.type)
                val commonSearch = JYDatabase.getInstance(context).searchHistoryDao().findByKey(searchHistory.type, searchHistory.preInfoWord )
                val list = ArrayList<SearchHistoryEntity>()
                // A typed record is also stored as a type 0 record
                if (history == null){
                    val finalSearchHistory = SearchHistoryEntity()
                    finalSearchHistory.preInfoWord = searchHistory.preInfoWord
                    finalSearchHistory.status = searchHistory.status
                    finalSearchHistory.detail = searchHistory.detail
                    finalSearchHistory.type = 0
                    finalSearchHistory.timestamp = searchHistory.timestamp
                    list.add(finalSearchHistory)
                }
                if (commonSearch == null){
                    list.add(searchHistory)
                }
                // Only missing rows are inserted, in one call; the timestamp update runs only when
                // both rows already exist.
                if (list.size>0) JYDatabase.getInstance(context).searchHistoryDao().insertAll(list)
                else{
                    update(searchHistory)
                }
            }
        }
    }

    /** The search pages' names for insert, update and deleteByType. */
    fun addRecord(searchHistory: SearchHistoryEntity) = insert(searchHistory)

    fun updateRecord(searchHistory: SearchHistoryEntity) = update(searchHistory)

    fun deleteRecords(type: Int) = deleteByType(type)

    fun update(searchHistory: SearchHistoryEntity){
        ChatLogger.log("修改一条历史记录")
        GlobalScope.launch(Dispatchers.IO) {
            // Matches rows by word and status only, not by type.
            JYDatabase.getInstance(context).searchHistoryDao().updateTimestamp(searchHistory.timestamp, searchHistory.preInfoWord, searchHistory.status)

        }
    }

    fun deleteByType(type:Int){
        ChatLogger.log("删除${type}类型的数据")
        GlobalScope.launch(Dispatchers.IO) {
            JYDatabase.getInstance(context).searchHistoryDao().deleteByType(type)
        }
    }

    fun loadByType(type:Int){
        ChatLogger.log("加载${type}类型的数据")
        // Cancelling first stops an earlier type's collector from posting into the same liveData.
        loadJob?.cancel()
        loadJob = GlobalScope.launch(Dispatchers.IO) {
            val cachedData = JYDatabase.getInstance(context).searchHistoryDao().loadByType(type, limit)
            // When the limit is reached, drop the records older than the last kept one
            if (cachedData.isNotEmpty() && cachedData.size == limit){
                // With limit 20 and 20 rows returned, the row at index 19 gives the cut-off
                // timestamp.
                val timestamp =  cachedData[limit - 1].timestamp
                JYDatabase.getInstance(context).searchHistoryDao().deleteByTypeBefore(type, timestamp)
            }

            val historyFlow= JYDatabase.getInstance(context).searchHistoryDao().observeByType(type, limit)
            // collectLatest keeps this coroutine running as long as the Flow emits; the next call
            // cancels it before starting another collector.
            historyFlow.collectLatest {
                // postValue is used because this runs off the main thread.
                liveData.postValue(it)
            }
        }
    }
}
