/*
 * Sends advert statistics requests in the background. Callers use enqueueTask, which starts this
 * service with the task as an extra. onStartCommand validates the task, adds it to a static queue
 * and, if no sender is running, starts a SendTaskThread that drains the queue through reportTask.
 * The running flag and the thread's decision to stop are both guarded by this service instance's
 * monitor. A task offered just before the thread exits is therefore either drained or causes a new
 * thread to start.
 */
package com.cyvaza.framework.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.advert.presenter.AdvertCallbackTask;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.net.DownloadRequest;
import com.cyvaza.utils.ExpressLayoutConfig;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AdvertStatisticsService extends Service {

    private static final String TAG = "AdvertStatisticsService";

    /**
     * Shared with the sender thread and created lazily on the first valid task.
     */
    public static ConcurrentLinkedQueue<AdvertCallbackTask> taskQueue;

    public static final String ACTION_ADD_TASK = "com.cyvaza.framework.services.AdvertStatisticsService.add.task";

    private SendTaskThread sendThread;

    private static boolean running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intents are ignored if they have no action, carry no task extra, or carry a task whose
        // isValid is false.
        if (intent == null || StringUtils.isEmpty(intent.getAction())) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();
        if (action.equals(ACTION_ADD_TASK)) {

            AdvertCallbackTask task = (AdvertCallbackTask) intent.getSerializableExtra("advertTask");
            if (task == null) {
                return super.onStartCommand(intent, flags, startId);
            }

            if (!task.isValid()) {
                return super.onStartCommand(intent, flags, startId);
            }

            // 1、将任务丢进任务队列
            if (taskQueue == null) {
                taskQueue = new ConcurrentLinkedQueue<>();
            }
            taskQueue.offer(task);

            // 2、判断线程状态，如果不在运行中，则启动线程进行统计
            synchronized (this) {
                // Only one sender thread runs at a time; later tasks are just queued for the
                // running one.
                if (!running) {
                    running = true;
                    sendThread = new SendTaskThread();
                    sendThread.start();
                }
            }
        }


        return super.onStartCommand(intent, flags, startId);
    }

    public static void enqueueTask(@NonNull Context context, @NonNull AdvertCallbackTask task) {
        if (context == null || task == null) {
            return;
        }

        Intent intent = new Intent(ACTION_ADD_TASK);
        intent.setClass(context, AdvertStatisticsService.class);
        intent.putExtra("advertTask", task);
        context.startService(intent);
    }

    synchronized private void setRunning(boolean status) {
        running = status;
    }

    class SendTaskThread extends Thread {

        @Override
        public void run() {

            setRunning(true);
            if (taskQueue == null) {
                setRunning(false);
                return;
            }

            // After draining, the empty check is repeated under the lock. If a task arrived in
            // between, the outer loop drains again instead of exiting.
            while (true) {
                while (!taskQueue.isEmpty()) {
                    AdvertCallbackTask task = taskQueue.poll();
                    reportTask(task);
                }

                synchronized (AdvertStatisticsService.this) {
                    if (taskQueue.isEmpty()) {
                        running = false;
                        return;
                    }
                }
            }
        }
    }

    private void reportTask(AdvertCallbackTask task) {

        String ua = ExpressLayoutConfig.getUserAgent();

        if (task == null || StringUtils.isEmpty(task.getMessage())) {
            return;
        }

        Uri uri = Uri.parse(task.getMessage());
        DownloadRequest request;
        // Hosts ending in appsite.example get an internal request; every other URL, or a URL with
        // no host, gets an external one.
        if (uri.getHost() != null && uri.getHost().endsWith("appsite.example")) {
            request = DownloadHelper.createInternalRequest();
        } else {
            request = DownloadHelper.createExternalRequest();
        }

        // The task message is the URL itself. The request carries the shared user agent and puts
        // the task code in its description.
        request.setUrl(task.getMessage())
                .setTag(TAG)
                .setFlag(true)
                .addHeader("User-Agent", ua)
                .setRequestDesc("广告统计, type = " + task.getCode())
                .send();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
