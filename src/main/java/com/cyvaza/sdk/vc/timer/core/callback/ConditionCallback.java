package com.cyvaza.sdk.vc.timer.core.callback;

import com.cyvaza.sdk.vc.timer.TimerHandle;

/** A timer that fires every period until onTrigger returns true. */
public interface ConditionCallback {
    boolean onTrigger(TimerHandle timer, long count);
}
