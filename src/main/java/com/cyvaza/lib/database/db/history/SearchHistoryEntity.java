package com.cyvaza.lib.database.db.history;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 描述：搜索历史表实体
 */
@Entity(tableName = "SearchHistory")
public class SearchHistoryEntity {

    /**
     * 记录类型
     */
    public String type;
    /**
     * 搜索关键字
     */
    public String keyword;

    public int detail;

    /**
     * Room assigns the id on insert while it is still 0, so new rows leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    public long historyId;
    public long timestamp;
    /**
     * 状态
     */
    public int status = -1;

}
