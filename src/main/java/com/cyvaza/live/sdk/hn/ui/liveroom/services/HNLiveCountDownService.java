/*
 * Runs per-second countdowns on one background thread and reports each tick as a broadcast.
 * Callers use startCountDown, which starts this service with the bean. onStartCommand then files
 * the bean in the static pendingCountDowns map under its action string and starts a
 * CountDownThread2 if none is running. Every second the thread advances each bean and broadcasts
 * it under the bean's action; finished beans leave the map, and cancelCountDown removes one early.
 * When the map empties, the thread clears itself and stops the service; the start and the exit
 * check both lock the service instance, so they cannot interleave.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.services;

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

public class HNLiveCountDownService extends Service {

    /**
     * 倒计时请求池
     */
    private static Map<String, LiveCountDownBean> pendingCountDowns = new ConcurrentHashMap<>();

    /**
     * 倒计时Action
     */
    public static final String COUNT_DOWN_ACTION = HNLiveCountDownService.class.getName();

    /**
     * 计时管理线程
     */
    private CountDownThread2 countDownThread = null;

    /**
     * 广播倒计时
     */
    public void broadcastCountDown(LiveCountDownBean bean) {

        // Each bean is broadcast under its own action string, so a receiver registered for that
        // action sees only its own countdown. The bean travels in the extra named bean.
        Intent countDownIntent = new Intent(bean.getAction());
        countDownIntent.putExtra("bean", bean);
        sendBroadcast(countDownIntent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intent不为空才开始执行
        if (intent != null) {

            String intentAction = intent.getAction();
            // 得是COUNT_DOWN_ACTION才开始执行
            if (!StringUtils.isEmpty(intentAction) && COUNT_DOWN_ACTION.equals(intentAction)) {

                LiveCountDownBean bean = (LiveCountDownBean) intent.getSerializableExtra("CountDownBean");
                // containsValue compares using the bean's equals and scans every value. An equal
                // bean that is already pending is ignored, while a different bean with the same
                // action overwrites the older entry at put.
                if (bean != null
                        && !StringUtils.isEmpty(bean.getAction())
                        && !pendingCountDowns.containsValue(bean)) {

                    pendingCountDowns.put(bean.getAction(), bean);

                    //如果线程为空，就构造新的
                    synchronized (this) {
                        // Because the service lock is held here and at the thread's exit check, a
                        // bean added while the thread is ending has one of two outcomes. Either it
                        // keeps the old thread running, or it sees countDownThread as null and
                        // starts a new one.
                        if (countDownThread == null) {
                            countDownThread = new CountDownThread2();
                            countDownThread.start();
                        }
                    }

                }
            }

        }

        // The base start mode is returned. If the system restarts the service, the intent can
        // arrive null, and the check above skips it.
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * 开始倒计时（订阅一个要被广播倒计时的类，等待回调）
     */
    public static void startCountDown(Context context, LiveCountDownBean bean) {

        if (context == null || bean == null) {
            return;
        }

        // The bean travels in the CountDownBean extra, and the action is set to COUNT_DOWN_ACTION,
        // the service's own class name. onStartCommand checks both before it accepts the request.
        Intent it = new Intent(context, HNLiveCountDownService.class);
        it.putExtra("CountDownBean", bean);
        it.setAction(HNLiveCountDownService.COUNT_DOWN_ACTION);
        context.startService(it);
    }

    /**
     * 取消倒计时（反订阅一个类）
     */
    public static void cancelCountDown(LiveCountDownBean bean) {

        // Removes one map entry whose value equals bean. The running thread then either skips it,
        // because get returns null, or never reaches it; no broadcast marks the cancellation.
        if (bean != null && pendingCountDowns.containsValue(bean)) {
            pendingCountDowns.values().remove(bean);
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // ==============================================
    //
    // 计时器线程
    //
    // ==============================================

    private class CountDownThread2 extends Thread {

        @Override
        public void run() {
            // Loops while any bean is pending. Each pass sleeps first, so a bean's first tick is
            // broadcast about one second after it is added.
            while (pendingCountDowns.size() > 0) {

                try {
                    Thread.sleep(1000);

                    //开始遍历当前任务池
                    Iterator<String> iterator = pendingCountDowns.keySet().iterator();
                    // This ConcurrentHashMap key iterator is weakly consistent: keys added or
                    // removed during a pass may or may not be seen. That is why get for a removed
                    // key can return null.
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        LiveCountDownBean bean = pendingCountDowns.get(next);
                        // 遍历期间可能已被取消
                        if (bean == null) {
                            continue;
                        }

                        //发送广播
                        boolean finish = bean.advance();
                        broadcastCountDown(bean);
                        if (finish) {
                            iterator.remove();
                        }
                    }


                } catch (InterruptedException e) {

                    // An interrupt is printed and the loop continues, so interrupting the thread
                    // does not end it.
                    e.printStackTrace();
                }
            }

            // Emptiness is checked again under the lock. If a bean arrived after the while loop
            // ended, the map is non-empty and run is called again to resume ticking on the same
            // thread. Otherwise the thread field is cleared before stopSelf, so the next start
            // builds a new thread.
            synchronized (HNLiveCountDownService.this) {
                if (pendingCountDowns.isEmpty()) {
                    countDownThread = null;
                    stopSelf();
                    return;
                }
            }
            run();

        }
    }


}
