/*
 * Maps one row of the dynamicVideo table through ORMLite. It records a video's source and cover
 * URLs, its local file path and its download state. Fields marked with @DatabaseField are stored;
 * the rest exist only in memory.
 */
package com.cyvaza.framework.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 说说视频存储  dynamicVideo表映射Bean
 */
@DatabaseTable(tableName = "dynamicVideo")
public class DynamicVideoBean implements Serializable {

    //下载状态 start 开始状态
    //downloading 下载中
    //done 下载完成
    //error 下载失败
    //none 默认状态
    public final static int STATUS_DOWN_START = 1;
    public final static int STATUS_DOWN_DOWNING = 2;
    public final static int STATUS_DOWN_DONE = 3;
    public final static int STATUS_DOWN_ERROR = 4;
    public final static int STATUS_DOWN_NONE = 5;

    /**
     * The database assigns vid when the row is created, so a fresh bean holds 0 until then.
     */
    @DatabaseField(generatedId = true)
    public int vid; // ID


    /**
     * Unique, so inserting a second row with the same dynamicId fails; each dynamicId has at most
     * one stored video.
     */
    @DatabaseField(unique = true)
    public String dynamicId; //  动态ID

    @DatabaseField
    public boolean isDownLoaded = false; // 是否本地下载

    @DatabaseField
    public String videoUrl = ""; // 下载url

    @DatabaseField
    public String coverUrl = ""; // 封面url

    @DatabaseField
    public String videoPath = ""; // 视频文件路径

    /**
     * Holds one of the STATUS_DOWN_* codes 1 to 5 and starts at STATUS_DOWN_NONE (5).
     */
    @DatabaseField
    public int downloadStatus = STATUS_DOWN_NONE; // 下载状态

    public int dynamicPossition = -1;


    public int videow;// 视频宽

    public int videoh;// 视频高

    public String compressCoverPath = "";  // 大图压缩后的本地地址

    public int time;// 时长

    public int progress;
}
