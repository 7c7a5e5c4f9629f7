/*
 * Groups two listener interfaces for start, progress and stop events. The extended one also passes
 * an int percent alongside current and total.
 */
package com.cyvaza.libs.txvideo.record.utils;

/**
 * 描述：视频相关的回调接口
 */

public class VideoRecordCallbacks
{

    /**
     * 进度回调
     */
    public interface ProgressCallback
    {
        void onStart();

        void onProgress(long current, long total);

        void onStop();
    }

    /**
     * 带额外参数的进度回调
     */
    public interface ExtendedProgressCallback
    {
        void onStart();

        void onProgress(long current, long total, int percent);

        void onStop();
    }


}
