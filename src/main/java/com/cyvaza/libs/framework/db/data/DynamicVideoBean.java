/*
 * Maps one video per dynamicId to the dynamicVideo table through ORMLite, storing URLs, local path
 * and download state; fields without an annotation, such as progress and size, are not persisted.
 */
package com.cyvaza.libs.framework.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "dynamicVideo")
public class DynamicVideoBean implements Serializable {
    /**
     * Download states run from 1 to 5 with none as 5, not 0, so a new bean starts at 5.
     */
    public static final int STATUS_DOWN_NONE = 5;

    public static final int STATUS_DOWN_START = 1;

    public static final int STATUS_DOWN_DOWNING = 2;

    public static final int STATUS_DOWN_DONE = 3;

    public static final int STATUS_DOWN_ERROR = 4;

    @DatabaseField(generatedId = true)
    public int vid;

    @DatabaseField
    public boolean isDownLoaded = false;

    /**
     * Unique, so the database rejects a second row with the same dynamicId.
     */
    @DatabaseField(unique = true)
    public String dynamicId;

    @DatabaseField
    public String videoUrl = "";

    @DatabaseField
    public String coverUrl = "";

    @DatabaseField
    public String videoPath = "";

    @DatabaseField
    public int downloadStatus = STATUS_DOWN_NONE;

    public int time;

    public int videow;

    public int videoh;

    public int dynamicPossition = -1;

    public String compressCoverPath = "";

    public int progress;
}
