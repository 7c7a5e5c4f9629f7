/*
 * Row in the upMatchInfo table recording a matched uid and its dateline.
 */
package com.cyvaza.framework.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已向上匹配的数据
 *
 */
@DatabaseTable(tableName = "upMatchInfo")
public class UPMatchInfoBean {
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Unique, so each user or group id is stored only once.
     */
    @DatabaseField(unique = true)
    public long uid; //如果是群聊在此为gid
    @DatabaseField
    public long dateline;
}
