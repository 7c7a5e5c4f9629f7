/*
 * Runs a one-shot delay or a repeating interval on RxJava and delivers each tick to a listener on
 * the Android main thread. All timers share one static subscription, so starting either kind first
 * cancels whatever timer was running, and cancel stops the current one.
 */
package com.cyvaza.libs.framework.dialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TimerHelper {
    private static Subscription subscription;

    /** startTimer, under the name the slow loading dialog calls. */
    public static void schedule(long delay, final TickListener listener) {
        startTimer(delay, listener);
    }

    public static void startTimer(long delay, final TickListener listener) {
        cancel();
        // The one-element array lets the callback see its own subscription, which exists only once
        // subscribe returns; after firing it cancels only if no newer timer has replaced it.
        final Subscription[] self = new Subscription[1];
        self[0] = subscription = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (listener != null) {
                            listener.onTick(aLong);
                        }
                        if (subscription == self[0]) {
                            cancel();
                        }
                    }
                });
    }

    public static void startInterval(long interval, final TickListener listener) {
        cancel();
        // Ticks count 0, 1, 2 and so on, the first after one interval; it runs until cancel or
        // another start.
        subscription = Observable.interval(interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (listener != null) {
                            listener.onTick(aLong);
                        }
                    }
                });
    }

    public static void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public interface TickListener {
        void onTick(long tick);
    }
}
