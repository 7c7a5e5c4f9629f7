/*
 * Produces a JPEG cover image for a video and returns its absolute path. The frame comes from one
 * of three sources: MediaMetadataRetriever probing whole seconds, the first sample image from
 * TXVideoInfoReader, or a bitmap the caller passes in. Every source is written at quality 100.
 * extractCoverFrame and saveSampleCover write into the shared record cache directory and return an
 * empty string on failure. The two cutCover methods write beside the video, in a folder named
 * after it, and return null on failure.
 */
package com.cyvaza.libs.txvideo.record.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoCoverUtils {
    /**
     * @description 从第1秒起逐秒取帧，把第一张取到的帧保存为封面，返回图片路径
     * @params [path] 视频文件的地址
     */
    public static String extractCoverFrame(String path) {
        // The retriever holds native resources, so each return below releases it first.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (StringUtil2.isEmpty(time)) {
            release(media);
            return "";
        }
        Logger.log("LLL", "time = " + time);
        // Duration comes back as millisecond text, and integer division drops the remainder.
        // "5400" gives 5, so the loop probes seconds 1 through 5. Anything under 1000 gives 0,
        // which skips the loop and ends with an empty string.
        int length = Integer.valueOf(time) / 1000;
        Logger.log("LLL", "seconds = " + length);
        Bitmap bitmap = null;
        for (int i = 1; i <= length; i++) {
            // getFrameAtTime takes microseconds, hence i * 1000 * 1000. OPTION_CLOSEST_SYNC
            // returns the nearest sync frame, so the image can come from slightly before or after
            // second i.
            bitmap = media.getFrameAtTime(i * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap != null) {
                Logger.log("LLL", "i = " + i);
                Logger.log("LLL", "bitmap = " + bitmap);
                break;
            }
        }
        if (bitmap != null) {
            String mCachePath = CacheDirProvider.getInstance().getDirPath("dynamic_record_video_cache");
            File file = new File(mCachePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Naming by the current millisecond gives each call a new file instead of overwriting
            // the previous cover.
            String cacheFileName = System.currentTimeMillis() + ".jpg";
            File mPostVideoTempFile = new File(file, cacheFileName);
            String coverpath = mPostVideoTempFile.getAbsolutePath();
            Logger.log("LLL", "coverpath = " + coverpath);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mPostVideoTempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                media.release();
                return mPostVideoTempFile.getAbsolutePath();
            } catch (Exception e) {
                release(media);
                return "";
            }
        }
        release(media);
        return "";

    }

    /**
     * @desc TXVideoInfoReader中获取视频中的图片
     */
    public static String saveSampleCover(String coverPath) {

        Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(1, coverPath);
        // A null bitmap ends the method before any cache directory is created.
        if (bitmap == null) {
            return "";
        }

        String mCachePath = CacheDirProvider.getInstance().getDirPath("dynamic_record_video_cache");
        File file = new File(mCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is fixed, so each call overwrites the previous localCover.jpg in the cache
        // directory.
        String cacheFileName = "localCover.jpg";
        File mPostVideoTempFile = new File(file, cacheFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mPostVideoTempFile);
            // compress reports an encoding failure by returning false rather than throwing. The
            // result is checked only after the stream is closed, so the handle is released either
            // way.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!saved) {
                return "";
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        // Write errors return an empty string; the path is returned only when the file was
        // written.
        return mPostVideoTempFile.getAbsolutePath();
    }

    /**
     * @desc 通过TXVideoInfoReader获取视频中的图片，保存到视频同名目录下
     */
    public static String saveCutCoverFromVideo(String videoPath) {

        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            return null;
        }

        Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(1, videoPath);
        if (bitmap == null) {
            return null;
        }

        // Strips the extension to name a folder after the video. For example, /a/b/clip.mp4
        // becomes the folder /a/b/clip/, and the cover lands at /a/b/clip/cutCover.jpg.
        String fileName = videoFile.getAbsolutePath();
        if (fileName.lastIndexOf(".") != -1) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        fileName += File.separator;
        File file = new File(fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        String cacheFileName = "cutCover.jpg";
        // The name is fixed, so a later call for the same video overwrites the earlier cover.
        File mCutCoverFile = new File(file, cacheFileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mCutCoverFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return mCutCoverFile.getAbsolutePath();
    }


    /**
     * @desc 将传入的图片保存到视频同名目录下
     */
    public static String saveCutCover(String videoPath, Bitmap bitmap) {

        // Both checks run before any folder is made, so a missing video or a null bitmap leaves
        // the disk untouched.
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        String fileName = videoFile.getAbsolutePath();
        // Uses the same folder rule as saveCutCoverFromVideo, so both methods write the same
        // cutCover.jpg for a given video.
        if (fileName.lastIndexOf(".") != -1) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        fileName += File.separator;
        File file = new File(fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        String cacheFileName = "cutCover.jpg";
        File mCutCoverFile = new File(file, cacheFileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mCutCoverFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return mCutCoverFile.getAbsolutePath();
    }

    /**
     * Frees the retriever; since Android 10 its release may throw, which changes nothing here.
     */
    private static void release(MediaMetadataRetriever media) {
        try {
            media.release();
        } catch (IOException e) {
            Logger.log("LLL", "release failed: " + e);
        }
    }

    /**
     * saveCutCover, under the name the record preview calls.
     */
    public static String saveCover(String videoPath, Bitmap bitmap) {
        // Returns exactly what saveCutCover returns, including null for a missing video or bitmap.
        return saveCutCover(videoPath, bitmap);
    }
}
