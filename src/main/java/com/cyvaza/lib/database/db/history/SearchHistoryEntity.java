package com.cyvaza.lib.database.db.history;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 描述：搜索历史表实体
 * The DAO's columns are these fields under its names (the loader hands type, keyword, status and
 * timestamp to its searchType, preInfoWord, originalType and addTime); the loader reads the keyword
 * as preInfoWord.
 */
@Entity(tableName = "SearchHistory")
public class SearchHistoryEntity {

    /**
     * 记录类型
     */
    @ColumnInfo(name = "searchType")
    public int type;
    /**
     * 搜索关键字
     */
    @ColumnInfo(name = "preInfoWord")
    public String keyword;

    public String detail;

    /**
     * Room assigns the id on insert while it is still 0, so new rows leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    public long historyId;
    @ColumnInfo(name = "addTime")
    public long timestamp;
    /**
     * 状态
     */
    @ColumnInfo(name = "originalType")
    public int status = -1;

    public String getPreInfoWord() {
        return keyword;
    }

    public void setPreInfoWord(String preInfoWord) {
        keyword = preInfoWord;
    }

}
