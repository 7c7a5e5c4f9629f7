/*
 * Holds the paths of a recorded video, its audio and its cover, plus a record state and a video
 * duration, as static fields shared by every caller in the process. Getters turn an unset path
 * into an empty string. clearFiles deletes whichever of the three files exist and forgets the
 * paths, and clearCache also marks the state 0 and deletes several cache folders. The publish-page
 * methods at the end are aliases for these same fields and calls.
 */
package com.cyvaza.libs.txvideo.record.cache;

import android.app.Activity;

import syvelio.mage.cache.CacheDirProvider;

import com.cyvaza.libs.framework.util.FileUtil;

import java.io.File;

/**
 * 此类为拍摄的缓存管理者
 */
public class CacheManager {

    /**
     * 记录录制状态
     */
    private static int recordState = -1;

    /**
     * 获取录制状态
     */
    public static int getState() {
        return recordState;
    }

    /**
     * 设置录制状态
     */
    public static void setState(int state) {
        recordState = state;
    }

    /**
     * 视频路径缓存
     */
    private static String state = null;

    public static String getVideoPath() {
        // An unset path comes back as an empty string, never null.
        if (state == null) {
            return "";
        }
        return state;
    }

    public static void setVideoPath(String videoPath) {
        state = videoPath;
    }

    /**
     * 音频缓存
     */
    private static String audioPath = null;

    public static String getAudioPath() {
        if (audioPath == null) {
            return "";
        }
        return audioPath;
    }

    public static void setAudioPath(String audioPath_) {
        audioPath = audioPath_;
    }

    /**
     * 封面路径缓存
     */
    private static String coverPath = null;

    public static String getCoverPath() {
        if (coverPath == null) {
            return "";
        }
        return coverPath;
    }

    public static void setCoverPath(String coverPath_) {
        coverPath = coverPath_;
    }

    /**
     * 清理文件缓存
     */
    public static void clearFiles() {

        // 看看文件缓存是否存在
        boolean allPathsSet = state != null && audioPath != null && coverPath != null;
        // allPathsSet is taken before the paths are nulled, since afterwards it can't be known;
        // each path is handled on its own, so a partly filled set still has its existing files
        // deleted.
        if (state != null || audioPath != null || coverPath != null) {
            // 清理文件缓存
            File videoFile = state != null ? new File(state) : null;
            File audioFile = audioPath != null ? new File(audioPath) : null;
            File coverFile = coverPath != null ? new File(coverPath) : null;

            if (videoFile != null && videoFile.exists()) {
                videoFile.delete();
            }
            if (audioFile != null && audioFile.exists()) {
                audioFile.delete();
            }
            if (coverFile != null && coverFile.exists()) {
                coverFile.delete();
            }

            // 清理缓存路径
            state = null;
            audioPath = null;
            coverPath = null;
            // Example: with only a video path set, the file is deleted but recordState keeps its
            // value.
            if (allPathsSet) {
                recordState = -1;
            }
        }

    }

    public static void clearCache(Activity activity) {
        // The state is set to 0 first, and clearFiles moves it to -1 only if video, audio and
        // cover paths were all set, so afterwards it is either 0 or -1.
        setState(0);
        clearFiles();

        // 删除录像缓存文件夹
        FileUtil.deleteRecursively(CacheDirProvider.getInstance().getDir("dynamic_record_video_cache"));
        // 删除视频合成缓存文件夹
        FileUtil.deleteRecursively(CacheDirProvider.getInstance().getDir("dynamic_video_generate_cache"));
        // 删除短视频默认缓存文件夹
        FileUtil.deleteRecursively(activity.getExternalCacheDir() + "/txrtmp");
        // 删除临时文件缓存文件夹
        FileUtil.deleteRecursively(activity.getExternalCacheDir() + "/cyvaza/temp");

    }



    // ---- the names the v1 publish page calls ----

    private static int videoDuration;

    /** clearCache, under the publish page's names. */
    public static void clearVideoCache(Activity activity) {
        // Both aliases run the full clearCache, cache folders included.
        clearCache(activity);
    }

    public static void clear(Activity activity) {
        clearCache(activity);
    }

    /** The recorded video and its cover, as the publish page's element takes them (path, remark). */
    public static String getPath() {
        // Same as getVideoPath, so an unset path is returned as an empty string.
        return getVideoPath();
    }

    /**
     * Returns the cover path, empty when unset.
     */
    public static String getRemark() {
        return getCoverPath();
    }

    /** The picked video's length in seconds (0 when it is dropped). */
    public static void setVideoDuration(int seconds) {
        // Kept apart from the path fields: neither clearFiles nor clearCache resets it.
        videoDuration = seconds;
    }

    public static int getVideoDuration() {
        return videoDuration;
    }
}
