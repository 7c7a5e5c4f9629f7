/*
 * Reads width, height and duration of a video through MediaMetadataRetriever. One method reads a
 * remote URL with a fixed User-Agent header, and the other reads a local path. Both return the
 * values as strings in a fixed order, or null when extraction throws. Both release the retriever
 * whether or not extraction succeeds.
 */
package com.cyvaza.libs.framework.util;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

public class MediaMetadataUtil {

    /**
     * 获取视频文件信息
     *
     * @param videoUrl 文件的地址
     */
    public static String[] getVideoInfoWithHeaders(String videoUrl) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoUrl != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The fixed User-Agent is sent with the remote request.
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                retriever.setDataSource(videoUrl, headers);
            }
            // Each value comes back as a string, and is null when the media lacks that key.
            // Duration is in milliseconds.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            //视频宽度
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            //视频高度
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // The order is width, height, duration, and callers index the array by position.
            return new String[]{width, height, duration};
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A release failure here propagates through the method's declared IOException.
            retriever.release();
        }
        return null;
    }

    /**
     * 获取视频文件信息
     *
     * @param videoUrl 文件的绝对路径
     */
    public static String[] getVideoInfo(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoUrl != null) {
                // A local file path, so no request headers are involved.
                retriever.setDataSource(videoUrl);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            //视频宽度
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            //视频高度
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return new String[]{width, height, duration};
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release() declares IOException on newer SDKs; a failed release is only printed.
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        // Returned only after an exception in extraction, which has already been printed.
        return null;
    }
}
