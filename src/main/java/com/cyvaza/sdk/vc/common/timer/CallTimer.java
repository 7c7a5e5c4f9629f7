package com.cyvaza.sdk.vc.common.timer;

import com.cyvaza.sdk.vc.timer.TimerHandle;

import java.util.HashMap;
import java.util.Map;

/** The call screen's timers by name; starting a name again replaces its timer. */
public class CallTimer {

    private final Map<String, TimerHandle> timers = new HashMap<>();

    public void start(String key, long delay, TimerHandle timer) {
        cancel(key);
        timers.put(key, timer);
        timer.start(delay);
    }

    public void cancel(String key) {
        TimerHandle timer = timers.remove(key);
        if (timer != null) {
            timer.cancel();
        }
    }

    public void cancel() {
        for (TimerHandle timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }
}
