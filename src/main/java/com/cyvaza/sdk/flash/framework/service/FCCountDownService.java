/*
 * Runs shared countdowns inside a started Service. startCountDown sends an intent carrying a
 * FCCountDownBean, and onStartCommand registers it in the static map keyed by the bean's action,
 * starting a single worker thread if none is running. About once a second the thread applies any
 * extra count collected by addPendingCount, calls doCountChange on each bean, broadcasts it under
 * its own action, and drops beans whose doCountChange returns true. cancelCountDown removes a bean
 * from the map, and when the map is empty the thread clears itself and stops the service.
 */
package com.cyvaza.sdk.flash.framework.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.mage.util.StringUtils;

import com.cyvaza.sdk.flash.framework.bean.FCCountDownBean;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 倒计时服务，目前支持停止倒计时和增加倒计时
 */
@Deprecated
public class FCCountDownService extends Service {
    // 注册的倒计时对象
    private static Map<String, FCCountDownBean> countDownBeans = new ConcurrentHashMap<>();
    // 倒计数动作
    public static final String COUNT_DOWN_ACTION = FCCountDownService.class.getName();
    // 倒计时线程
    private CountDownThread countDownThread = null;
    // 未决定的倒计数变化
    public static int pendingCountChange = 0;

    /**
     * The service is only started, never bound, so binding returns no interface.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 启动倒计时服务
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The platform may restart a sticky service with a null intent; in that case nothing is
        // registered and the method falls through to the default return.
        if (intent != null) {
            String action = intent.getAction();
            if (!StringUtils.isEmpty(action) && FCCountDownService.COUNT_DOWN_ACTION.equals(action)) {
                FCCountDownBean countDownBean = (FCCountDownBean) intent.getSerializableExtra("CountDownBean");
                // 倒计数对象不能重复
                if (countDownBean != null && !StringUtils.isEmpty(countDownBean.getAction()) && !countDownBeans.containsValue(countDownBean)) {
                    // Keyed by the bean's action; a bean whose action is already registered equals
                    // that entry and is skipped above.
                    countDownBeans.put(countDownBean.getAction(), countDownBean);
                    // 如果倒计时还未启动，这里保证同时间只有一个倒计时线程在启动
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


    /**
     * 广播
     */
    public void broadcastCountDown(FCCountDownBean countDownBean) {
        // Receivers listen on the bean's own action string, not on COUNT_DOWN_ACTION, and get the
        // updated bean under the "bean" extra.
        Intent intent = new Intent(countDownBean.getAction());
        intent.putExtra("bean", countDownBean);
        sendBroadcast(intent);
    }

    /**
     * 启动倒计时服务
     */
    public static void startCountDown(Context context, FCCountDownBean countDown) {
        // A null context or bean is ignored; the bean travels as a Serializable extra under
        // "CountDownBean", the key onStartCommand reads.
        if (context != null && countDown != null) {
            Intent intent = new Intent(context, FCCountDownService.class);
            intent.putExtra("CountDownBean", countDown);
            intent.setAction(COUNT_DOWN_ACTION);
            context.startService(intent);
        }
    }

    /**
     * 取消倒计时
     */
    public static void cancelCountDown(FCCountDownBean countDown) {
        // Only the map entry is removed; the worker may still be in the middle of a pass, which is
        // why it checks for a null bean after get.
        if (countDown != null && countDownBeans.containsKey(countDown.getAction())) {
            countDownBeans.remove(countDown.getAction());
        }
    }

    /**
     * 添加新倒计时的时间
     */
    public static synchronized void addPendingCount(int second) {
        // Extra time is collected only while a countdown is registered, and it is applied to every
        // bean at the next tick. Example: addPendingCount(5) then addPendingCount(3) before a tick
        // adds 8 to each bean.
        if (countDownBeans != null && countDownBeans.size() > 0) {
            pendingCountChange += second;
        }
    }

    private class CountDownThread extends Thread {

        @Override
        public void run() {
            // Ticks until the map is empty; entries leave through doCountChange returning true or
            // through cancelCountDown.
            while (countDownBeans.size() > 0) {
                try {
                    Thread.sleep(1000);
                    int change;
                    // Reads under the class lock, which addPendingCount also holds as a static
                    // synchronized method, and keeps the value as a snapshot for the whole pass.
                    synchronized (FCCountDownService.class) {
                        change = pendingCountChange;
                    }
                    Iterator<String> iterator = countDownBeans.keySet().iterator();
                    for (; iterator.hasNext(); ) {
                        String key = iterator.next();
                        FCCountDownBean countDown = countDownBeans.get(key);
                        // 可能已被取消
                        if (countDown == null) {
                            continue;
                        }
                        // Only a positive total is applied, and the same amount goes to each bean
                        // in this pass.
                        if (change > 0) {
                            countDown.addCount(change);
                        }
                        boolean wantToDel = countDown.doCountChange();
                        // 不管当前是否处于最后的倒计时状态，都要广播出去
                        broadcastCountDown(countDown);
                        if (wantToDel) {
                            // Removing through the key set iterator removes the entry from the map
                            // itself.
                            iterator.remove();
                        }
                    }
                    // New Count Change有变，就清掉
                    synchronized (FCCountDownService.class) {
                        if (change > 0) {
                            // Only the snapshot is subtracted, so time added during the pass
                            // survives. Example: the snapshot is 5, addPendingCount(3) arrives
                            // mid-pass making 8, and 3 is left for the next tick.
                            pendingCountChange -= change;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop carries on with the next tick.
                    e.printStackTrace();
                }
            }
            // Holds the same lock as the block in onStartCommand. A bean put in the map after the
            // loop ended but before this check is seen here and handled by run() below; a bean put
            // after this check finds countDownThread null and starts a new thread.
            synchronized (FCCountDownService.this) {
                if (countDownBeans.isEmpty()) {
                    countDownThread = null;
                    stopSelf();
                    return;
                }
            }
            // Re-enters the loop on the same thread when a bean arrived after the loop ended.
            run();
        }
    }

}
