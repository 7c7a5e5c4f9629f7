package com.cyvaza.sdk.vc.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * One named timer of a call state, run on the main thread: it calls its tick every interval until
 * it ends or is cancelled.
 */
public class TimerHandle {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String key;
    private final long interval;
    private final Tick tick;
    private boolean cancelled;
    private long count;

    /** One run of a timer; returns false when the timer has ended. */
    public interface Tick {
        boolean run(TimerHandle timer, long count);
    }

    public TimerHandle(String key, long interval, Tick tick) {
        this.key = key;
        this.interval = Math.max(interval, 1);
        this.tick = tick;
    }

    public TimerHandle start(long delay) {
        MAIN.postDelayed(runner, Math.max(delay, 0));
        return this;
    }

    public void cancel() {
        cancelled = true;
        MAIN.removeCallbacks(runner);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private final Runnable runner = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            count++;
            if (tick.run(TimerHandle.this, count) && !cancelled) {
                MAIN.postDelayed(this, interval);
            }
        }
    };
}
