/*
 * Video record in the onLookersDetailVideoBean table that tracks a remote video, its local
 * download path and its download state. progress and position have no annotation, so they stay in
 * memory only.
 */
package com.cyvaza.framework.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 围观详情视频实体
 */
@DatabaseTable(tableName = "onLookersDetailVideoBean")
public class OnLookersDetailVideoBean implements Serializable {

    @DatabaseField
    public String oneFrame;//第一帧图片地址
    @DatabaseField
    public String longTime;//视频长度
    @DatabaseField
    public String url;//视频地址
    @DatabaseField
    public boolean isDownLoaded = false;//视频是否下载下来了
    /**
     * Unique, so one row per download task.
     */
    @DatabaseField(unique = true)
    public String taskId;//下载任务id(视频和动态的视频id或直播私信的taskid)
    /**
     * Starts as STATUS_DOWN_NONE (5), the automatic-download state; a manual request moves it
     * through the STATUS_DOWN_ values below.
     */
    @DatabaseField
    public int downloadStatus = STATUS_DOWN_NONE;//手动请求下载的时候使用，视频当前加载状态
    @DatabaseField
    public String videoPath = "";//视频本地地址
    @DatabaseField(generatedId = true)
    public int vid;//视频自增id
    public int progress;

    public static final int STATUS_DOWN_START = 1;//开始下载
    public static final int STATUS_DOWN_DOWNING = 2;//下载中
    public static final int STATUS_DOWN_DONE = 3;//下载完成
    public static final int STATUS_DOWN_ERROR = 4;//下载错误
    public static final int STATUS_DOWN_NONE = 5;//无状态，自动下载

    /**
     * -1 means no position has been assigned.
     */
    public int position = -1;
}
