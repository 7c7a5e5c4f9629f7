/*
 * Builds timestamped .mp4 output paths, formats millisecond durations as clock text, and registers
 * finished videos with the system media library. insertVideoToMediaStore ties these together:
 * buildVideoContentValues describes the file, the resolver inserts the row, and a scanner
 * broadcast is sent for it. getRealPathFromUri then reads the stored file path back. The path
 * builders create their timestamp folder eagerly but never create the .mp4 itself.
 */
package com.cyvaza.libs.txvideo.record.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import syvelio.framework.MageApplication;
import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：视频文件读写的工具类
 */

public class VideoFileUtils {

    /**
     * 创建临时视频生成路径
     */
    public static String createVideoGeneratePath() {
        // The folder is named by epoch seconds under the generate cache, so calls within the same
        // second share a folder and can get the same path.
        String mVideoOutputPath = CacheDirProvider.getInstance().getDirPath("dynamic_video_generate_cache") + File.separator + System.currentTimeMillis() / 1000;
        File vecordDir = new File(mVideoOutputPath);
        if (!vecordDir.exists()) {
            vecordDir.mkdirs();
        }
        String timeSec = String.valueOf(System.currentTimeMillis() / 1000);
        SimpleDateFormat sfDate = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Appending "000" turns whole seconds back into milliseconds, dropping the sub-second
        // part. This clock read is separate from the folder's, so the two stamps can differ by a
        // second.
        Date nowDate = new Date(Long.valueOf(timeSec + "000"));
        String timeStampStr = sfDate.format(nowDate);
        String commFileName = String.format("TXVideo_%s" + ".mp4", timeStampStr);
        String targetPath = vecordDir + "/" + commFileName;
        return targetPath;
    }


    /**
     * 创建视频输出路径
     */
    public static String createVideoOutputPath(Context context) {
        // getExternalFilesDir is dereferenced directly, so external storage must be available when
        // this is called.
        String customPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + System.currentTimeMillis() / 1000;

        File vecordDir = new File(customPath);
        if (!vecordDir.exists()) {
            vecordDir.mkdirs();
        }
        String timeSec = String.valueOf(System.currentTimeMillis() / 1000);
        SimpleDateFormat sfDate = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date nowDate = new Date(Long.valueOf(timeSec + "000"));
        String timeStampStr = sfDate.format(nowDate);
        String commFileName = String.format("TXVideo_%s" + ".mp4", timeStampStr);
        String targetPath = vecordDir + File.separator + commFileName;
        return targetPath;
    }


    /**
     * @desc 格式化视频长度
     */
    public static String formatDuration(long duration) {
        // Input is milliseconds, and anything below a second is dropped. 3725000 gives h=1, m=2,
        // s=5 and "01:02:05". 65000 gives h=0 and just "01:05".
        duration = duration / 1000;
        long h = duration / 3600;
        long m = (duration - h * 3600) / 60;
        long s = duration - (h * 3600 + m * 60);

        String durationValue;
        if (h == 0) {
            durationValue = padTimeUnit(m) + ":" + padTimeUnit(s);
        } else {
            durationValue = padTimeUnit(h) + ":" + padTimeUnit(m) + ":" + padTimeUnit(s);
        }

        return durationValue;
    }

    public static String padTimeUnit(long timeUnit) {
        String timeUnitStr = "";
        // Only values below ten get a leading zero: 7 becomes "07", while 42 or 120 stay as they
        // are.
        if (timeUnit < 10) {
            timeUnitStr = "0";
        }
        timeUnitStr += String.valueOf(timeUnit);
        return timeUnitStr;
    }

    /**
     * 通过uri获取文件的绝对路径
     */
    public static String getRealPathFromUri(Uri uri, boolean isVideo) {
        String path = "";
        Cursor cursor = null;
        try {
            String[] proj;
            if (isVideo) {
                proj = new String[]{MediaStore.Video.Media.DATA};
            } else {
                proj = new String[]{MediaStore.Images.ImageColumns.DATA};
            }
            // Uses the application-wide context, so no caller Context is needed.
            cursor = MageApplication.CONTEXT.getContentResolver().query(uri, proj, null, null, null);
            int columnIndex = 0;
            if (isVideo) {
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            } else {
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            }
            // On a null or empty cursor the following calls throw, the empty catch swallows the
            // exception, and the initial empty string is returned. A null column value returns
            // null.
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        Logger.log("onSnapshot", "locationPath:" + path);
        return path;
    }

    /**
     * 将视频文件插入到相册（媒体库）
     */
    public static String insertVideoToMediaStore(Context context, File videoFile) {

        ContentResolver resolver = context.getContentResolver();

        long current = System.currentTimeMillis();
        ContentValues values = buildVideoContentValues(context, videoFile, current);
        // The returned row URI feeds both the scan broadcast and the path read-back below.
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values);

        // 需要将这个插入到媒体数据库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));


        // The path comes from the DATA column as MediaStore stored it, and any failure in the
        // read-back yields an empty string.
        String realPathFromURI = VideoFileUtils.getRealPathFromUri(uri, true);
        Logger.log("LLLLL", "realPathFromURI:" + realPathFromURI + ",originFilePath:" + videoFile.getAbsolutePath());
        return realPathFromURI;
    }

    /**
     * 创建存入相册的参数
     */
    public static ContentValues buildVideoContentValues(Context context, File videoFile, long current) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // All three date columns get the same value, passed in as current.
        values.put(MediaStore.Video.Media.DATE_TAKEN, current);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, current);
        values.put(MediaStore.Video.Media.DATE_ADDED, current);
        values.put(MediaStore.Video.Media.DATA,
                videoFile.getAbsolutePath());
        // Size is read when the values are built, so the video must be fully written before this
        // is called.
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }


    /**
     * createVideoGeneratePath, under the name the record preview calls.
     */
    public static String createOutputPath() {
        // The path lands under the generate cache, not the external Pictures folder.
        return createVideoGeneratePath();
    }
}
