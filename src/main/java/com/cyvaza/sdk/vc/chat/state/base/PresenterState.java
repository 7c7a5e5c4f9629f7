package com.cyvaza.sdk.vc.chat.state.base;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import syvelio.mage.log.Logger;

import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;
import com.cyvaza.sdk.vc.common.timer.CallTimer;
import com.cyvaza.sdk.vc.timer.TimerHandle;
import com.cyvaza.sdk.vc.timer.core.callback.ConditionCallback;
import com.cyvaza.sdk.vc.timer.core.callback.CountdownCallback;
import com.cyvaza.sdk.vc.timer.core.callback.IntervalCallback;
import com.cyvaza.sdk.vc.widget.CustomToast;

/**
 * One phase of the call screen. The presenter's setState enters it (start) and leaves the one
 * before (onStop, its timers cancelled, onDetach); while it is current it hears the screen's
 * resume and the call's events.
 */
public abstract class PresenterState implements LifecycleObserver {

    protected final VideoChatPresenter presenter;

    private final CallTimer timers = new CallTimer();

    public PresenterState(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    public final void onEnter() {
        log("进入状态：" + getStatusText());
        start();
        // start may already have moved on to another state; only the current one hears the resumes
        // (an observer added to a resumed screen hears its resume at once)
        if (presenter.currentState == this) {
            presenter.getActivity().getLifecycle().addObserver(this);
        }
    }

    public final void onExit() {
        presenter.getActivity().getLifecycle().removeObserver(this);
        onStop();
        timers.cancel();
        onDetach();
    }

    public abstract void start();

    public abstract String getStatusText();

    public void onStop() {
    }

    public void onDetach() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
        showExitDialog();
    }

    public void showExitDialog() {
    }

    /** The account was logged in elsewhere: the call screen closes. */
    public void onForceOffline() {
        CustomToast.show(presenter.getActivity(), "账号已在其他设备登录");
        presenter.getActivity().finish();
    }

    /** The partner's status changed: the state looks at it again, as on resume. */
    public void onStatusChanged() {
        onResume();
    }

    public void onUserInfoUpdated() {
        presenter.topBarView.bindUser();
    }

    public void onFollowStatusChanged() {
        presenter.topBarView.bindUser();
    }

    /** The other side joined the room: the call starts. */
    public void onPeerJoined() {
        startCallTimer();
    }

    public void onPartnerLeft() {
    }

    /** The ready switch of the control panel. */
    public void onFocusChanged(boolean isOpen) {
        presenter.mediaController.ready = isOpen;
    }

    public void startCallTimer() {
    }

    public void onChatFinished(boolean tag, String msg) {
        onCallEnded(tag, msg);
    }

    public void onCallEnded(boolean tag, String msg) {
        log("通话结束：" + msg);
    }

    /** Fires every period from the delay on, until the callback returns true. */
    public void startTimer(String key, long period, final ConditionCallback callback) {
        timers.start(key, period, new TimerHandle(key, period, new TimerHandle.Tick() {
            @Override
            public boolean run(TimerHandle timer, long count) {
                return !callback.onTrigger(timer, count);
            }
        }));
    }

    /** Counts down the duration with a tick every interval, then finishes. */
    public void startTimer(String key, final long duration, final long interval, final CountdownCallback callback) {
        if (duration <= 0) {
            timers.start(key, 0, new TimerHandle(key, interval, new TimerHandle.Tick() {
                @Override
                public boolean run(TimerHandle timer, long count) {
                    callback.onFinish();
                    return false;
                }
            }));
            return;
        }
        final long begin = System.currentTimeMillis();
        timers.start(key, 0, new TimerHandle(key, interval, new TimerHandle.Tick() {
            @Override
            public boolean run(TimerHandle timer, long count) {
                long elapsed = System.currentTimeMillis() - begin;
                long remain = duration - elapsed;
                if (remain <= 0) {
                    callback.onFinish();
                    return false;
                }
                callback.onTick(elapsed, remain);
                return true;
            }
        }));
    }

    /** A tick every interval, times ticks (-1: until cancelled), then finishes. */
    public void startTimer(String key, long interval, final int times, final IntervalCallback callback) {
        timers.start(key, interval, new TimerHandle(key, interval, new TimerHandle.Tick() {
            @Override
            public boolean run(TimerHandle timer, long count) {
                callback.onTick((int) count);
                if (times >= 0 && count >= times) {
                    callback.onFinish();
                    return false;
                }
                return true;
            }
        }));
    }

    public void cancelTimer(String key) {
        timers.cancel(key);
    }

    /** The format with the minutes and seconds of the time, e.g. "%02d:%02d" and 65000 give "01:05". */
    public String formatTime(String format, long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(format, seconds / 60, seconds % 60);
    }

    public void log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Logger.debug(VideoChatConfig.TAG, msg);
        }
    }
}
