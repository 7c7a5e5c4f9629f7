/*
 * Downloads dynamic-feed videos into the video cache. onStartCommand passes the bean from the
 * dynamic_video extra to startDownload. startDownload skips beans already recorded, records the
 * new one in a static list, and starts a download with a VideoDownloadCallback holding this
 * service and the bean. findVideo looks beans up by dynamicId.
 */
package com.cyvaza.framework.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.cache.JY_CacheManager;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;

import java.util.ArrayList;

/**
 * 视频下载服务类
 */
public class DownloadVideoService extends Service {

    public static ArrayList<DynamicVideoBean> videos;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each new service instance starts with an empty list, dropping any records kept by an
        // earlier one.
        videos = new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {

            DynamicVideoBean video = (DynamicVideoBean) intent.getSerializableExtra("dynamic_video");
            startDownload(video);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(DynamicVideoBean video) {

        if (video == null) {
            return;
        }

        if (videos == null) {
            videos = new ArrayList<>();
        }

        // The duplicate check uses DynamicVideoBean.equals.
        if (videos.contains(video)) {
            return;
        }

        videos.add(video);

        Logger.log("LLL", "bean.videoUrl = " + video.videoUrl);

        DownloadHelper.createDownload()
                .setContext(getApplicationContext())
                .setUrl(video.videoUrl)
                .setSavePath(JY_CacheManager.getInstance().getCachePath(JY_CacheManager.CacheType.FATECIRCLE_SAVE_VIDEO))
                .setFileName(System.currentTimeMillis() + ".mp4")
                .setTag("download_video")
                .start(new VideoDownloadCallback(this, video));
    }

    /**
     * Returns the first recorded bean whose dynamicId equals id, or null for an empty id or no
     * match.
     */
    public static DynamicVideoBean findVideo(String id) {

        if (StringUtils.isEmpty(id)) {
            return null;
        }

        if (videos != null)
            for (DynamicVideoBean bean : videos) {
                if (id.equals(bean.dynamicId)) {
                    return bean;
                }
            }

        return null;
    }

}
