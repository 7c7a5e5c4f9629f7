/*
 * A started service runs several live-room countdowns on one background thread. The countdowns sit
 * in a static map keyed by each bean's action string. startCountDown sends the bean in an intent,
 * and onStartCommand stores it and starts the thread if none is running. Every second the thread
 * advances each bean and broadcasts it on its own action with extra "bean", then drops it once it
 * reports the end. When the map empties, the thread stops the service, unless beans arrived
 * meanwhile, in which case it starts a new thread. cancelCountDown removes a bean from the map
 * directly, without going through the service.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveCountDownBean;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 直播间倒计时的服务
 */
public class JYLiveCountDownService extends Service {

    public static final String ACTION = JYLiveCountDownService.class.getName();

    // 拥有多个倒计时
    private static Map<String, LiveCountDownBean> beans = new ConcurrentHashMap<>();

    public void broadcastBean(LiveCountDownBean bean) {
        // Receivers listen on the bean's own action, not on ACTION.
        Intent intent = new Intent(bean.getAction());
        intent.putExtra("bean", bean);
        sendBroadcast(intent);
    }

    private CountDownThread countDownThread = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!StringUtils.isEmpty(action) && ACTION.equals(action)) {
                LiveCountDownBean bean = (LiveCountDownBean) intent.getSerializableExtra("CountDownBean");
                // Beans with no action are skipped, as are beans equal to one already in the map.
                if (bean != null && !StringUtils.isEmpty(bean.getAction()) && !beans.containsValue(bean)) {
                    // The same lock guards the thread's exit check. A bean added while the thread
                    // is finishing is therefore picked up by a restarted thread.
                    synchronized (this) {
                        beans.put(bean.getAction(), bean);
                        if (countDownThread == null) {
                            countDownThread = new CountDownThread();
                            countDownThread.start();
                        }
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private class CountDownThread extends Thread {

        @Override
        public void run() {
            // The thread sleeps before each pass, so the first tick comes one second after start.
            // The loop ends once the map is empty.
            while (beans.size() > 0) {
                try {
                    Thread.sleep(1000);
                    Iterator<String> iterators = beans.keySet().iterator();
                    while (iterators.hasNext()) {
                        String action = iterators.next();
                        LiveCountDownBean bean = beans.get(action);
                        // 可能已被取消
                        if (bean == null) {
                            // The entry may have been removed by cancelCountDown between reading
                            // the keys and the get.
                            continue;
                        }
                        // The final state is still broadcast before a finished bean is removed.
                        boolean isEnd = bean.advance();
                        broadcastBean(bean);
                        if (isEnd) {
                            iterators.remove();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop carries on.
                    e.printStackTrace();
                }
            }
            synchronized (JYLiveCountDownService.this) {
                countDownThread = null;
                // A bean may have been added after the while check failed. In that case a fresh
                // thread takes over instead of stopping the service.
                if (beans.size() > 0) {
                    countDownThread = new CountDownThread();
                    countDownThread.start();
                    return;
                }
                stopSelf();
            }
        }
    }

    /**
     * 开始倒计时任务
     */
    public static void startCountDown(Context context, @NonNull LiveCountDownBean countDownBean) {

        if (context != null && countDownBean != null) {

            Intent intent = new Intent(context, JYLiveCountDownService.class);
            intent.putExtra("CountDownBean", countDownBean);
            intent.setAction(ACTION);
            context.startService(intent);

        }

    }


    public static void cancelCountDown(@NonNull LiveCountDownBean countDownBean) {

        if (countDownBean != null && beans.containsValue(countDownBean)) {

            // The bean is removed by equality through the values view. It gets no more ticks and
            // no final broadcast.
            beans.values().remove(countDownBean);

        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

}
