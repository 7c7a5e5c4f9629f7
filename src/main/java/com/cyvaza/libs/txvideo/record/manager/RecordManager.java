/*
 * Holds static recording settings and a single shared TXUGCRecord. initRecord records the calling
 * activity's class name, takes the recorder instance from the application context and applies the
 * stored orientation and rotation. release frees the recorder and clears the reference, so
 * getRecord returns null until initRecord runs again.
 */
package com.cyvaza.libs.txvideo.record.manager;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tencent.ugc.TXUGCRecord;

/**
 * 录制视频的管理类，用于配置录制视频的默认参数，并持有录制实例
 */
public class RecordManager {

    // 视频质量设置
    public static int videoQuality = 2;
    // 录制画面的长宽比
    public static int aspectMode = 1;
    // 动态设定录制分辨率、横竖屏码率参数
    public static int resolutionMode;
    // 录制帧率设定
    public static int frameMode = 1;
    // 录制视频的保存方向
    public static int homeOrientation = 1;
    // 视频渲染方向
    public static int renderRotation;
    // 码率 Kbps
    public static int bitrateKbps = 2600;
    // 帧率 FPS
    public static int frameRate = 20;
    // 关键帧间隔
    public static int gopSize = 3;

    private static TXUGCRecord recorder;
    /**
     * Class name of the activity that last called initRecord; release leaves it unchanged.
     */
    private static String activityClassName;

    public static TXUGCRecord getRecord() {
        return recorder;
    }

    public static void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public static String getActivityClassName() {
        return activityClassName;
    }

    public static TXUGCRecord initRecord(@NonNull Activity activity) {
        activityClassName = activity.getClass().getName();
        // The application context keeps the recorder from holding on to the activity itself.
        recorder = TXUGCRecord.getInstance(activity.getApplicationContext());
        recorder.setHomeOrientation(homeOrientation);
        recorder.setRenderRotation(renderRotation);
        return recorder;
    }
}
