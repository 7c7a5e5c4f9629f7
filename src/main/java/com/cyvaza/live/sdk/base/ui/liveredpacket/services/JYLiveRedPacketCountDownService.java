/*
 * Runs many live-room countdowns on one background thread inside a started service, ticking about
 * once a second. startCountDown sends a bean to onStartCommand, which stores it in the static map
 * under its action and starts CountDownThread if none is running. On each tick the thread advances
 * every bean, broadcasts it under its own action and drops the ones that have ended. The service,
 * the thread and the static remove and clear helpers all share the map. The service's monitor
 * guards countDownThread and lastStartId, so a bean added while the thread is exiting still gets a
 * new thread; once the map stays empty the service stops itself.
 */
package com.cyvaza.live.sdk.base.ui.liveredpacket.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveCountDownBean;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：倒计时服务，一个服务在子线程中统一处理多个倒计时
 */
public class JYLiveRedPacketCountDownService extends Service {

    /**
     * The map is static, so entries outlive a single service instance within the process. A bean's
     * action is its key, so a second bean with the same action replaces the first.
     */
    private static Map<String, LiveCountDownBean> countDownBeans = new ConcurrentHashMap<>();// 原子性的
    private CountDownThread countDownThread = null;
    /**
     * This is the newest start id. stopSelf(lastStartId) stops the service only if no later start
     * command has arrived since, so a countdown queued just before shutdown keeps the service
     * running.
     */
    private int lastStartId = 0;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class CountDownThread extends Thread {
        // 倒计时管理变量，实际应该是1000毫秒触发一次，但是CPU繁忙不可控，所以使用以下变量进行计时管制
        private long tickBudget = 0, tickCount = 0, startTime = 0, elapsedMillis = 0;

        /**
         * The loop runs while the map holds at least one bean; emptying or clearing the map ends
         * it after the current tick.
         */
        @Override
        public void run() {
            // 当有集合时，才进行倒计时
            while (countDownBeans.size() > 0) {
                try {
                    // 扣除上一轮的处理耗时，耗时超过1000ms时不再sleep
                    tickBudget = 1000 - elapsedMillis;
                    // The sleep is shortened by the previous pass's processing time. A 30 ms pass
                    // gives a 970 ms sleep; a 1200 ms pass gives a negative budget, so the next
                    // tick runs at once.
                    if (tickBudget > 0) {
                        Thread.sleep(tickBudget);
                    }

                    long curMillis = System.currentTimeMillis();
                    Iterator<String> iterator = countDownBeans.keySet().iterator();
                    while (iterator.hasNext()) {
                        // A key removed between iteration and lookup yields null, which counts as
                        // ended and is removed without a broadcast. Otherwise advance() moves the
                        // bean on and reports whether it ended, and the final tick is still
                        // broadcast before removal.
                        LiveCountDownBean countDownBean = countDownBeans.get(iterator.next());
                        // 返回true表示倒计时结束
                        boolean isEnd = countDownBean == null ? true : countDownBean.advance();

                        // 把计时回调广播出去
                        if (countDownBean != null) {
                            broadcastBean(countDownBean);
                        }

                        // 倒计时结束后，移除该倒计时
                        if (isEnd) {
                            iterator.remove();
                        }
                    }

                    // 记录本轮处理耗时
                    elapsedMillis = System.currentTimeMillis() - curMillis;

                } catch (InterruptedException e) {
                    // An interrupt only skips the rest of the current tick; the loop then checks
                    // the map again.
                    e.printStackTrace();
                }
            }

            // This takes the same service lock onStartCommand uses when adding. A bean put in
            // after the loop saw an empty map is caught here and gets a fresh thread instead of
            // going untracked.
            synchronized (JYLiveRedPacketCountDownService.this) {
                countDownThread = null;
                if (countDownBeans.size() > 0) {
                    countDownThread = new CountDownThread();
                    countDownThread.start();
                    return;
                }
                JYLiveRedPacketCountDownService.this.stopSelf(lastStartId);//所有数据清空后，服务自杀
            }
        }
    }

    // 把计时回调广播出去，以倒计时的action作为广播action
    public void broadcastBean(LiveCountDownBean countDownBean) {
        // Receivers register for the bean's own action and read the bean back from the "bean"
        // extra.
        Intent intent = new Intent(countDownBean.getAction());
        intent.putExtra("bean", countDownBean);
        sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
        }
        // The intent can be null when the system restarts the service; such starts only update
        // lastStartId.
        if (intent != null) {
            String action = intent.getAction();
            if (!StringUtils.isEmpty(action) && countDownAction.equals(action)) {
                LiveCountDownBean countDownBean = (LiveCountDownBean) intent.getSerializableExtra("CountDownBean");
                // Beans without an action are ignored, because the action is both the map key and
                // the broadcast action. Duplicates, judged by the bean's equals, are skipped.
                if (countDownBean != null && !StringUtils.isEmpty(countDownBean.getAction())) {
                    // 如果没有重复的对象，就添加
                    if (!countDownBeans.containsValue(countDownBean)) {
                        synchronized (this) {
                            countDownBeans.put(countDownBean.getAction(), countDownBean);

                            // 如果线程已经创建，只会添加一次读秒对象，不创建读秒线程的实例
                            if (countDownThread == null) {
                                countDownThread = new CountDownThread();
                                countDownThread.start();
                            }
                        }
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Start intents must carry this action, the class's full name, or onStartCommand ignores them.
     */
    public static final String countDownAction = JYLiveRedPacketCountDownService.class.getName();


    /**
     * 开启一个服务，需要传入倒计时对象，生命由服务管理
     */
    public static void startCountDown(Context context, LiveCountDownBean countDownBean) {
        if (context == null || countDownBean == null) {
            return;
        }

        Intent intent = new Intent(context, JYLiveRedPacketCountDownService.class);
        intent.putExtra("CountDownBean", countDownBean);
        intent.setAction(countDownAction);

        context.startService(intent);
    }

    /**
     * app层调用，生命周期需要外部管理
     *
     * @param countDownBean
     */
    public static void removeCountDown(LiveCountDownBean countDownBean) {
        // 当本次任务完成后，需要及时把任务对象清空
        if (countDownBean != null && countDownBeans.containsValue(countDownBean)) {
            // This removes one entry whose value equals the bean. The thread sees the change on
            // its next tick and, if the map is then empty, the service stops.
            countDownBeans.values().remove(countDownBean);
        }
    }

    /**
     * app层调用，生命周期需要外部管理
     */
    public static void clearCountDowns() {
        countDownBeans.clear();
    }
}
