/*
 * Compresses a video file with the Tencent UGC editor and reports the output path or an error
 * message through ProcessCallback. compressVideoTo checks the size and bitrate, loads the source,
 * reads its duration, installs a generate listener and starts generation over the whole clip. On
 * completion the listener releases the editor and posts the result to the UI thread. The object
 * observes the activity lifecycle: a pause may cancel work, and destroy releases the editor and
 * deletes any recorded output files.
 */
package com.cyvaza.libs.txvideo.util;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JYFVideoProcessor implements LifecycleObserver {

    public static final int QUALITY_LOW = 0;
    public static final int QUALITY_STANDARD = 1;
    public static final int QUALITY_HIGH = 2;
    public static final int QUALITY_ULTRA = 3;

    /**
     * Must be true before compressVideoTo is called for that output to be recorded for deletion.
     */
    private boolean deleteTempFiles = false;
    private Activity activity;
    private ProcessCallback callback;
    private TXVideoEditer.TXVideoGenerateListener generateListener;
    private TXVideoEditer videoEditer;
    private boolean compressing;
    /**
     * Created on first recording; holds every output path given while deletion was on.
     */
    private ArrayList<String> tempFiles;
    /**
     * Read by the completion listener to report which file was written.
     */
    private String outputPath;

    public JYFVideoProcessor(MageActivity activity, ProcessCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Registering here lets ON_PAUSE and ON_DESTROY reach stopCompressVideo and onDestory.
        activity.getLifecycle().addObserver(this);
        videoEditer = new TXVideoEditer(activity.getApplicationContext());
    }

    private String createTempVideoPath() {
        String dicpath = activity.getExternalCacheDir() + File.separator + "cyvaza/temp";
        File dic = new File(dicpath);
        if (!dic.exists()) {
            dic.mkdirs();
        }

        // Seconds with 000 appended give milliseconds rounded down to the second, so two calls in
        // the same second yield the same name.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateString = time + "000";

        // The name is video_temp_ plus the local date-time in yyyyMMdd_HHmmss form, placed under
        // the cache cyvaza/temp folder.
        String filename = String.format("video_temp_%s.mp4", simpleDateFormat.format(new Date(Long.valueOf(dateString))));
        String path = dic + "/" + filename;
        return path;
    }

    private void setupGenerateListener() {
        generateListener = new TXVideoEditer.TXVideoGenerateListener() {

            @Override
            public void onGenerateProgress(float progress) {
                Logger.log("uu", "视频压缩中：" + progress * 100.0f + "%");
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                Logger.log("uu", "视频生产完成");

                compressing = false;

                // Released and nulled after each run, so the next compressVideoTo builds a fresh
                // editor.
                if (videoEditer != null) {
                    videoEditer.release();
                    videoEditer = null;
                }
                // The callback is delivered on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // retCode 0 means success; any other code reports descMsg.
                            if (result.retCode == 0) {
                                // 回调压缩文件地址
                                callback.onSuccess(outputPath);
                            } else {
                                callback.onFailure(result.descMsg);
                            }
                        }
                    }
                });
            }

        };
        videoEditer.setVideoGenerateListener(generateListener);
    }

    /**
     * 用于将一个视频压缩到本地的临时文件
     *
     * @param videoPath 视频路径
     * @param quality   视频分辨率
     */
    public void compressToTempFile(String videoPath, int quality) {
        // LOW, STANDARD and any other quality use 2400 kbps; HIGH uses 6500 and ULTRA uses 9600.
        int bitRate = 2400;
        if (quality == QUALITY_HIGH) bitRate = 6500;
        if (quality == QUALITY_ULTRA) bitRate = 9600;
        compressVideoTo(videoPath, createTempVideoPath(), quality, bitRate);
    }

    /**
     * 视频压缩
     *
     * @param videoPath       视频文件路径
     * @param outputPath      压缩后的视频输出路径
     * @param outputVideoSize 压缩出来的视频的分辨率，参考QUALITY_ULTRA、QUALITY_HIGH、QUALITY_STANDARD、QUALITY_LOW
     * @param videoBitrate    视频压缩码率，单位为 kbps，设置为0时使用2400，最大20000
     */
    public void compressVideoTo(String videoPath, String outputPath, int outputVideoSize, int videoBitrate) {
        // Only negative sizes are rejected; failures here and below call the callback directly on
        // the calling thread.
        if (outputVideoSize < 0) {
            callback.onFailure("请配置压缩分辨率");
            return;
        }

        // 0 becomes 2400 and anything above 20000 becomes 20000, so 25000 is sent as 20000.
        if (videoBitrate == 0) {
            videoBitrate = 2400;
        } else if (videoBitrate > 20000) {
            videoBitrate = 20000;
        }

        if (deleteTempFiles) {
            if (tempFiles == null) {
                tempFiles = new ArrayList<>();
            }
            tempFiles.add(outputPath);
        }

        this.outputPath = outputPath;
        // Recreates the editor when a finished run or onDestory has released it.
        if (videoEditer == null) {
            videoEditer = new TXVideoEditer(activity.getApplicationContext());
        }
        int result = videoEditer.setVideoPath(videoPath);
        if (result != 0) {
            String message;

            // Two editor codes get specific messages; any other non-zero code gets a general one.
            if (result == -100003) {
                message = "视频处理失败，不支持的视频格式";
            } else if (result == -1004) {
                message = "视频处理失败，暂不支持非单双声道的视频格式";
            } else {
                message = "视频处理失败！";
            }

            Logger.log("uu", message);
            callback.onFailure(message);
            return;
        }

        // 获取视频信息
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);

        // 配置压缩监听器
        setupGenerateListener();

        // 设置输出视频状态
        videoEditer.setVideoBitrate(videoBitrate);
        // Cuts from 0 to the full duration, so the whole clip is kept.
        videoEditer.setCutFromTime(0, info.duration);
        // The result arrives through the listener set above.
        videoEditer.generateVideo(outputVideoSize, outputPath);
    }

    /**
     * 设置是否删除压缩后的文件
     * <p>
     * 如果你是要保存压缩后的视频，不是上传流程做用的话，这里必须设置为false
     */
    public void setDeleteTempFiles(boolean deleteTempFiles) {
        this.deleteTempFiles = deleteTempFiles;
    }

    /**
     * 当发生生命周期回调为onPause时，停止压缩视频
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stopCompressVideo() {
        // Cancels only while compressing is true; otherwise a pause does nothing.
        if (!compressing) {
            return;
        }

        videoEditer.cancel();
    }

    /**
     * 生命周期结束的时候，有必要的情况下，尝试删除压缩视频生成的那些临时文件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        if (videoEditer != null) {
            videoEditer.release();
            videoEditer = null;
        }
        // Deletes only files recorded while deleteTempFiles was on, and only if it is still on;
        // files that no longer exist are skipped.
        if (deleteTempFiles && tempFiles != null) {
            try {
                for (String path : tempFiles) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频压缩回调
     */
    public interface ProcessCallback {

        /**
         * 压缩成功回调
         *
         * @param path 视频压缩后输出路径
         */
        void onSuccess(String path);

        /**
         * 失败回调
         *
         * @param msg 失败信息
         */
        void onFailure(String msg);
    }
}
