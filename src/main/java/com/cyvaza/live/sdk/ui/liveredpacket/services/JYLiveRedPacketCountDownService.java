/*
 * Runs red packet countdowns in a started service. startCountDown sends a bean inside an intent,
 * and onStartCommand stores it in a static map keyed by the bean's action, starting a worker
 * thread if none is running. Roughly once a second the worker broadcasts each bean under its own
 * action and drops beans that report isOver. When the map is empty, the worker clears its
 * reference under the service lock, then either restarts if beans arrived in the meantime or stops
 * the service. clearCountDowns empties the map, so the worker ends after its current pass.
 */
package com.cyvaza.live.sdk.ui.liveredpacket.services;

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
 * 直播间：红包倒计时服务
 */

public class JYLiveRedPacketCountDownService extends Service {

    /**
     * Static and concurrent because the main thread adds entries while the worker iterates and
     * removes them. A second bean with the same action replaces the first under that key.
     */
    private static Map<String, JYLiveCountDownBean> countDownBeans = new ConcurrentHashMap<>();
    /**
     * The fully qualified class name; onStartCommand ignores intents carrying any other action.
     */
    public final static String ACTION_COUNTDOWN = JYLiveRedPacketCountDownService.class.getName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    /**
     * 启动红包倒计时
     *
     * @param context  上下文环境
     * @param bean     红包倒计时Bean
     */
    public static void startCountDown(Context context, JYLiveCountDownBean bean) {
        // A null context or bean does nothing.
        if (context != null && bean != null) {
            Intent redPacketCountService = new Intent(context, JYLiveRedPacketCountDownService.class);
            redPacketCountService.putExtra("CountDownBean", bean);
            redPacketCountService.setAction(ACTION_COUNTDOWN);
            context.startService(redPacketCountService);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!StringUtils.isEmpty(action) && ACTION_COUNTDOWN.equals(action)) {

                JYLiveCountDownBean bean = (JYLiveCountDownBean) intent.getSerializableExtra("CountDownBean");
                // A bean with an empty action is dropped, because the action is both its map key
                // and its broadcast action. containsValue uses the bean's equals, so an equal bean
                // already counting is not added again.
                if (bean != null && !StringUtils.isEmpty(bean.getAction()) && !countDownBeans.containsValue(bean)) {
                    // Locks the same monitor the worker uses when it exits, so a new bean cannot
                    // slip in between the worker's last check and its reference being cleared.
                    synchronized (this) {
                        // 放进Map里
                        countDownBeans.put(bean.getAction(), bean);

                        // 为服务分配一个新线程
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

        private long frameStartMillis = 0;
        private long startMillis = 0;
        private long pausedMillis = 0;
        // 每一帧，所用掉的时间
        private long elapsedMillis = 0;

        @Override
        public void run() {
            // Exits once the map is empty, including after clearCountDowns.
            while (countDownBeans.size() > 0) {
                try {
                    // 计算停顿时间
                    long sleepMillis = 1000 - elapsedMillis;
                    // Keeps passes about 1000 ms apart: if a pass took 120 ms, it sleeps 880 ms;
                    // if a pass took 1000 ms or more, it doesn't sleep. The first pass waits a
                    // full second, since elapsedMillis starts at 0.
                    if (sleepMillis > 0) {
                        sleep(sleepMillis);
                    }

                    // 开始时间
                    frameStartMillis = System.currentTimeMillis();

                    // 遍历Map中的所有倒计时Bean
                    Iterator<String> iterator = countDownBeans.keySet().iterator();
                    while (iterator.hasNext()) {

                        String key = iterator.next();
                        // May be null if the entry was cleared after the iterator returned the
                        // key; that case counts as over.
                        JYLiveCountDownBean bean = countDownBeans.get(key);

                        // 判空
                        boolean isOver = false;
                        if (bean == null) {
                            isOver = true;
                        } else {
                            // Over beans are still broadcast once in this pass, so receivers see
                            // the final state before removal.
                            isOver = bean.isOver();
                            // 广播出去
                            broadcastCountDown(bean);
                        }

                        // isOver可以是用户随意发挥，但是在这里必须用来判断是否要把bean移除掉
                        if (isOver) {
                            iterator.remove();
                        }

                    }

                    // 运行结束的时间
                    elapsedMillis = System.currentTimeMillis() - frameStartMillis;

                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps running while beans remain.
                    e.printStackTrace();
                }
            }

            // 循环结束，置空
            synchronized (JYLiveRedPacketCountDownService.this) {
                countDownThread = null;
                // A bean added after the loop saw an empty map gets a fresh worker instead of
                // being left without one.
                if (countDownBeans.size() > 0) {
                    countDownThread = new CountDownThread();
                    countDownThread.start();
                    return;
                }
                stopSelf();
            }
        }

    }

    /**
     * Read and written only while holding the service's monitor.
     */
    private CountDownThread countDownThread = null;

    /**
     * 广播出去
     */
    public void broadcastCountDown(JYLiveCountDownBean bean) {
        // A global broadcast whose action is the bean's own action; receivers read the bean from
        // the "bean" extra.
        Intent intent = new Intent(bean.getAction());
        intent.putExtra("bean", bean);
        sendBroadcast(intent);
    }

    /**
     * 清空所有倒计时
     */
    public static void clearCountDowns() {
        countDownBeans.clear();
    }

}
