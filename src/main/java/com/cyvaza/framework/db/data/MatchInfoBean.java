/*
 * Row in the matchInfo table that pairs a user id with a dateline, under an ORMLite-generated id.
 */
package com.cyvaza.framework.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 匹配关注的数据
 *
 */
@DatabaseTable(tableName = "matchInfo")
public class MatchInfoBean {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public long uid;
    @DatabaseField
    public long dateline;
}
