/*
 * Queues messages from any thread and shows them one at a time on the Activity that is in the
 * foreground. register hooks into Activity lifecycle callbacks. A resume records that Activity and
 * tries to show a message, and a pause of that same Activity hides the message on screen and
 * forgets the Activity. enqueue appends to a FIFO queue, and showNext takes the next message only
 * when the display slot is free and an Activity is available. When a shown message sends
 * onDismiss, dismissListener frees the slot and shows the next one.
 */
package com.cyvaza.cmn.notification.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import syvelio.mage.log.Logger;

import com.cyvaza.cmn.notification.view.BaseNotification;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 全局消息管理器；
 * <p>
 * 此管理器有两个主要功能，一是收集需要展示的消息，二是接受当前正在展示的界面。
 * <p>
 * 当消息入队后，若此时刚好有界面展示，则直接展示，否则为此消息等待，直到下一个界面出来。
 */
public class GlobalMsgManager
{

    /*****************************************************
     *
     * 单例 start
     *
     ******************************************************/

    private final String TAG = "CmnGlobalMsgManager";

    /**
     * The holder class defers creating the single instance until the first getInstance call, and
     * JVM class initialisation ensures only one is made.
     */
    private static class InstanceHolder
    {
        public static final GlobalMsgManager INSTANCE = new GlobalMsgManager();
    }

    public static GlobalMsgManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    /*****************************************************
     * 单例 end
     ******************************************************/

    // 消息队列
    private ConcurrentLinkedQueue<BaseNotification> pendingNotifications = new ConcurrentLinkedQueue<>();

    // 当前显示的Activity
    private Activity currentActivity;

    // 当前显示的消息
    private BaseNotification currentNotification;


    /**
     * 注册Application
     * <p>
     * 用于监听应用前后台行为，当程序进入后台时，弹窗服务必须隐藏。
     */
    public void register(Application application)
    {
        // Activities are only seen after this registration. Until one resumes after it,
        // currentActivity stays null and queued messages wait.
        if (application == null)
            return;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            /**
             * 某个Activity展示了
             *
             * 调用showNext尝试执行消息
             */
            @Override
            public void onActivityResumed(final Activity currentActivity)
            {
                // The parameter shadows the field, so the qualified name is needed to set the
                // field.
                GlobalMsgManager.this.currentActivity = currentActivity;
                showNext();
            }

            @Override
            public void onActivityPaused(Activity activity)
            {
                // 如果是当前的Activity
                if (activity == currentActivity)
                {
                    // dismissListener is removed first so that the onDismiss which onHide
                    // broadcasts does not reach showNext. That way no new message starts on the
                    // Activity being paused.
                    if (currentNotification != null)
                    {
                        // 先移除监听器
                        currentNotification.removeListener(dismissListener);

                        // 告诉消息该隐藏了
                        currentNotification.onHide(currentActivity);

                        // 清空指针
                        currentNotification = null;
                    }

                    // A paused Activity no longer hosts messages until the next onActivityResumed.
                    GlobalMsgManager.this.currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {

            }

            @Override
            public void onActivityStarted(Activity activity)
            {

            }

            @Override
            public void onActivityStopped(Activity activity)
            {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {

            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {

            }
        });
    }

    /**
     * 推送消息
     */
    public void enqueue(BaseNotification notification)
    {
        if (notification == null)
            return;

        // 放进缓存列表里
        pendingNotifications.offer(notification);

        // 显示下一条
        Logger.log(TAG, "add new Notification");

        // The message shows at once if the slot is free and an Activity is resumed. Otherwise it
        // waits for a dismissal or the next resume.
        showNext();
    }

    /**
     * 释放当前通知，让下一个通知获得显示通知
     */
    private NotificationListener dismissListener = new NotificationListener()
    {
        @Override
        public void onShow(Activity activity)
        {

        }

        @Override
        public void onHide(Activity activity)
        {

        }

        @Override
        public void onDismiss(Activity activity)
        {
            // Frees the slot that showNext filled, so the next queued message can go to the same
            // Activity.
            currentNotification = null;
            showNext();
        }
    };

    /**
     * 去队列里面拿一条待显示的通知，并显示
     */
    private synchronized void showNext()
    {
        // A non-null currentNotification means the single display slot is taken.
        if (currentNotification != null)
        {
            Logger.log(TAG, "bussy");
            return;
        }

        // With no usable host, the message stays queued until onActivityResumed calls showNext
        // again.
        if (currentActivity == null || currentActivity.isFinishing())
        {
            Logger.log(TAG, "Host Empty");
            return;
        }

        // poll returns null on an empty queue, and showCurrent then returns without taking the
        // slot.
        currentNotification = pendingNotifications.poll();
        showCurrent();
    }

    /**
     * 显示当前选中的通知
     */
    private void showCurrent()
    {
        if (currentNotification == null)
            return;

        // runOnUiThread runs immediately when already on the UI thread and posts otherwise. The
        // runnable skips the message if it is no longer the current one when it runs.
        final BaseNotification notification = currentNotification;
        currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (currentNotification != notification)
                    return;

                // 绑定监听器
                notification.addListener(dismissListener);

                // 告诉通知，可以展示了
                notification.onShow(currentActivity);
            }
        });
    }

}
