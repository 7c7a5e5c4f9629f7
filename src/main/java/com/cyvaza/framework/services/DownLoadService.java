/*
 * Runs in-app downloads through the DownloadTaskManager singleton. Each start adds its task to the
 * manager unless the task is already present. Meanwhile one worker thread per service instance
 * calls executeNext in a loop until onDestroy clears the running flag.
 */
package com.cyvaza.framework.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.download.DownTaskBean;
import com.cyvaza.framework.download.DownloadTaskManager;

/**
 * 应用内通用下载服务
 */
public class DownLoadService extends Service implements Runnable {
    /**
     * Volatile so the worker thread sees the false written by onDestroy.
     */
    private volatile boolean running;
    private Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each onCreate starts one worker that calls executeNext in a loop until onDestroy stops it.
        running = true;
        worker = new Thread(this);
        worker.start();
    }

    @Override
    public void onDestroy() {
        running = false;
        if (worker != null) {
            // The interrupt wakes the worker if it is blocked in an interruptible call; the loop
            // then ends at its next flag check.
            worker.interrupt();
            worker = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            addTask((DownTaskBean) intent.getSerializableExtra("bean"));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private synchronized void addTask(DownTaskBean bean) {

        // The check and the add run under the service's lock, so two starts with an equal bean add
        // it only once; notifyAll wakes any threads waiting on this service.
        if (!DownloadTaskManager.getInstance().contains(bean)) {
            DownloadTaskManager.getInstance().add(bean);
            notifyAll();
        }
    }

    @Override
    public void run() {
        while (running) {
            DownloadTaskManager.getInstance().executeNext();
        }
    }

    /**
     * 查找指定的下载任务，是否还在队列中
     */
    public static DownTaskBean findTask(String url) {

        if (StringUtils.isEmpty(url)) {
            return null;
        }

        DownTaskBean task = DownloadTaskManager.getInstance().find(url);

        return task;
    }

}
