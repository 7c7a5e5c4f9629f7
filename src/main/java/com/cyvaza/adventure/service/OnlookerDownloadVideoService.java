/*
 * Background service that downloads videos described by OnLookersDetailVideoBean into a cache
 * folder, one per start command. Each start carries a serialized bean. A bean already in the
 * static downloadQueue is skipped; otherwise it is queued and handed to DownloadHelper along with
 * a DownloadCallback. Because the queue is static, findVideoByTaskId can look beans up by task id
 * without a reference to the service. onCreate replaces the queue with an empty list each time the
 * service is created.
 */
package com.cyvaza.adventure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.mage.log.MageLogger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.cache.JY_CacheManager;
import com.cyvaza.framework.db.data.OnLookersDetailVideoBean;
import com.cyvaza.framework.download.DownloadHelper;

import java.util.ArrayList;

public class OnlookerDownloadVideoService extends Service {

    /**
     * Static and shared with findVideoByTaskId. It is null until the first onCreate or
     * startDownload.
     */
    public static ArrayList<OnLookersDetailVideoBean> downloadQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadQueue = new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            startDownload((OnLookersDetailVideoBean) intent.getSerializableExtra("onLookersDetailVideoBean"));
        }
        // The super result is returned unchanged, so the platform's default restart behaviour
        // applies.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startDownload(OnLookersDetailVideoBean bean) {
        if (bean != null) {
            if (downloadQueue == null) {
                downloadQueue = new ArrayList<>();
            }
            // Duplicates are found with the bean's equals, so a bean already queued does not start
            // a second download.
            if (downloadQueue.contains(bean)) {
                return;
            }

            downloadQueue.add(bean);

            MageLogger.log("LLL", "bean.videoUrl = " + bean.url);

            // The file is named with the current time in milliseconds plus ".mp4" and saved in the
            // cache folder for this video type. The callback receives the bean so it can report
            // progress against it.
            DownloadHelper.getInstance()
                    .with(getApplicationContext())
                    .url(bean.url)
                    .title("\u56f4\u89c2\u8be6\u60c5\u9875\u89c6\u9891\u4e0b\u8f7d")
                    .savePath(JY_CacheManager.getInstance().getCachePath(JY_CacheManager.CacheType.ONLOOKER_DETAIL_SAVE_VIDEO))
                    .fileName(System.currentTimeMillis() + ".mp4").tag("download_video").start(new DownloadCallback(this, bean));
        }
    }

    public static OnLookersDetailVideoBean findVideoByTaskId(String taskId) {
        // A null or empty id returns null at once. Otherwise the first queued bean whose taskId
        // equals the id is returned, or null if there is no match or the queue is null.
        if (StringUtils.isEmpty(taskId)) {
            return null;
        }
        if (downloadQueue != null) {
            for (OnLookersDetailVideoBean bean : downloadQueue) {
                if (taskId.equals(bean.taskId)) {
                    return bean;
                }
            }
        }
        return null;
    }
}
