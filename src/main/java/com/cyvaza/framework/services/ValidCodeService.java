/*
 * Counts down labelled timers once per second and broadcasts each tick. Timers live in a static
 * map keyed by label, which addBean and removeBean can change from any thread. The TimerThread
 * started by the first onStartCommand decrements each timer's retry count and broadcasts it with
 * its label as the intent action. A timer is dropped after the tick that takes it from 1 to 0, and
 * the static stopped flag ends the loop.
 */
package com.cyvaza.framework.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.framework.beans.IntervalTime;
import com.cyvaza.framework.beans.TimeBean;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ValidCodeService extends Service {

    /**
     * A ConcurrentHashMap lets other threads add or remove timers while the tick loop iterates,
     * without a ConcurrentModificationException.
     */
    public static Map<String, TimeBean> timeBeans = new ConcurrentHashMap<>();

    public static boolean stopped = false;

    private TimerThread timerThread = null;

    class TimerThread extends Thread {

        @Override
        public void run() {

            while (!stopped) {

                try {

                    // 休眠一秒钟
                    sleep(1000);

                    Iterator<String> iterator = timeBeans.keySet().iterator();
                    while (iterator.hasNext()) {

                        String label = iterator.next();
                        TimeBean timeBean = timeBeans.get(label);
                        if (timeBean != null) {

                            // Read before decrementing: a timer at 1 is broadcast once at 0 and
                            // then removed.
                            int remainingTime = timeBean.getRetryCount();
                            decrementTime(timeBean);
                            broadcastTime(timeBean);
                            if (remainingTime == 1) {
                                iterator.remove();
                            }

                        }

                    }

                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop carries on; only the stopped flag
                    // ends it.
                    e.printStackTrace();
                }

            }

        }

    }

    public static void addBean(TimeBean timeBean) {
        timeBeans.put(timeBean.getLabel(), timeBean);
    }

    public static void removeBean(TimeBean timeBean) {
        if (timeBean == null) {
            return;
        }

        if (!timeBeans.containsKey(timeBean.getLabel())) {
            return;
        }

        timeBeans.remove(timeBean.getLabel());

    }

    private void decrementTime(TimeBean timeBean) {
        timeBean.setRetryCount(timeBean.getRetryCount() - 1);
        timeBeans.put(timeBean.getLabel(), timeBean);
    }

    public void broadcastTime(TimeBean timeBean) {
        if (timeBean instanceof IntervalTime) {
            // IntervalTime beans broadcast only on the tick whose decrement leaves the count at 2
            // (for example 3 to 2), calling resetInterval first; all other ticks are silent.
            if (timeBean.getRetryCount() == 2) {
                ((IntervalTime) timeBean).resetInterval();

                Intent intent = new Intent(timeBean.getLabel());
                intent.putExtra("bean", timeBean);

                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                // Sent both locally and globally, so receivers registered either way for the label
                // get it.
                sendBroadcast(intent);
            }

            return;
        }

        Intent intent = new Intent(timeBean.getLabel());
        intent.putExtra("bean", timeBean);

        sendBroadcast(intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // One thread per service instance; later starts reuse it.
        if (timerThread == null) {
            timerThread = new TimerThread();
            timerThread.start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
