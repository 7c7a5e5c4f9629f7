/*
 * Runs countdowns in a started Android service. start packs a bean into an Intent, and
 * onStartCommand stores it in a static map keyed by the bean's action string. One background
 * thread is created on demand under the service's monitor. Every second it ticks each stored bean,
 * broadcasts it under its own action and drops it once tick reports completion. When the map is
 * empty the thread clears its reference and stops the service, so the next start creates a fresh
 * thread.
 */
package com.cyvaza.live.sdk.ui.liveroom.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.ui.liveroom.beans.JYLiveCountDownBean;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 倒计时服务：每秒为每个倒计时发送一次广播
 */
public class JYLiveCountDownService extends Service {

    /**
     * Shared by the calling thread, onStartCommand and the countdown thread, hence the concurrent
     * map; because it is keyed by action, a second bean with the same action replaces the first.
     */
    private static Map<String, JYLiveCountDownBean> countDownBeans = new ConcurrentHashMap<>();

    /**
     * Action stamped on this service's own start Intents, so onStartCommand can recognise them; it
     * is the fully qualified class name.
     */
    public static final String countDownAction = JYLiveCountDownService.class.getName();

    /**
     * Read and written only under the service instance's monitor; null means no countdown loop is
     * running.
     */
    private CountDownThread countDownThread = null;

    public static void start(Context context, JYLiveCountDownBean countDownBean) {
        if (context == null || countDownBean == null) return;
        Intent countDownIntent = new Intent(context, JYLiveCountDownService.class);
        countDownIntent.putExtra("CountDownBean", countDownBean);
        countDownIntent.setAction(countDownAction);
        context.startService(countDownIntent);
    }

    /**
     * Matches by equality across the values view, not by key, so the bean passed in must equal the
     * stored one; the running thread stops seeing it on its next pass.
     */
    public static void cancel(JYLiveCountDownBean countDownBean) {
        if (countDownBean == null) return;
        if (countDownBeans.containsValue(countDownBean)) {
            countDownBeans.values().remove(countDownBean);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents and empty actions fall through to the default behaviour without touching
        // the map.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) return super.onStartCommand(intent, flags, startId);

        if (countDownAction.equals(action)) {
            JYLiveCountDownBean countDownBean = (JYLiveCountDownBean) intent.getSerializableExtra("CountDownBean");
            if (countDownBean != null && !StringUtils.isEmpty(countDownBean.getAction())) {
                // A bean already stored (by equality) is not put again, so a repeated start does
                // not restart its countdown.
                if (!countDownBeans.containsValue(countDownBean)) {
                    countDownBeans.put(countDownBean.getAction(), countDownBean);

                    //如果倒计时线程已经清空，就开启新的倒计时线程
                    synchronized (this) {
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
            // Loops while any bean remains; each pass sleeps first, so the first broadcast for a
            // new bean comes about one second after it is added.
            while (countDownBeans.size() > 0) {
                try {
                    sleep(1000L);
                    Iterator<String> it = countDownBeans.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        JYLiveCountDownBean bean = countDownBeans.get(key);
                        // 可能已被 cancel 移除
                        if (bean == null) {
                            continue;
                        }
                        // The bean is broadcast even on its finishing tick, so receivers see the
                        // final state before it is removed.
                        boolean isFinish = bean.tick();
                        sendCountDownBroadcast(bean);
                        if (isFinish) {
                            it.remove();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Rechecks emptiness under the same lock onStartCommand uses: if a bean was added
            // after the loop ended, the reference is kept and run is re-entered to keep counting.
            synchronized (JYLiveCountDownService.this) {
                if (countDownBeans.isEmpty()) {
                    countDownThread = null;
                    stopSelf();
                    return;
                }
            }
            run();
        }
    }


    /**
     * 发送倒计时Action广播
     */
    public void sendCountDownBroadcast(JYLiveCountDownBean countDownBean) {
        // Each bean is broadcast under its own action, so a receiver registers for that action and
        // reads the bean from the "bean" extra.
        Intent intent = new Intent(countDownBean.getAction());
        intent.putExtra("bean", countDownBean);
        sendBroadcast(intent);
    }
}
