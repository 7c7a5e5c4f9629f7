package com.cyvaza.discover.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cyvaza.discover.activity.MeetHomeActivity;
import com.cyvaza.utils.ExpressLayoutConfig;

import org.simple.eventbus.EventBus;

/**
 * The meet page's messages: statusReady (the first users loaded) starts the clock; statusDone is
 * the clock's tick, counting the current user's 5 seconds down, then passing on to the next user
 * (or, after the last, starting the 2 h wait on the timer page); statusTimeout (each advance)
 * lowers the count in the title.
 */
class MeetUserHandler extends Handler {

    static final int STATUS_READY = 1;
    static final int STATUS_DONE = 2;
    static final int STATUS_TIMEOUT = 3;

    private final MeetUserFragment fragment;

    MeetUserHandler(MeetUserFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        MeetUserFragment f = fragment;
        switch (msg.what) {
            case STATUS_READY:
                if (f.meetThread.getState() == Thread.State.NEW) {
                    f.meetThread.start();
                }
                break;
            case STATUS_TIMEOUT:
                f.dataNum = f.dataNum - 1;
                if (f.getActivity() != null) {
                    ((MeetHomeActivity) f.getActivity()).setBannerTitle(f.title + "(" + f.dataNum + ")");
                }
                break;
            case STATUS_DONE:
                if (!f.isActive || f.getActivity() == null || f.avatarTotal <= 0) {
                    break;
                }
                f.timerText.setVisibility(View.VISIBLE);
                f.timerText.setText(String.valueOf(f.pendingState));
                if (f.pendingState > 0) {
                    f.pendingState = f.pendingState - 1;
                } else {
                    f.pendingState = 5;
                    if (f.dataIndex + 1 < f.avatarTotal) {
                        f.dataIndex++;
                        f.animateAvatarLeft();
                        f.loadCurrentAvatar();
                        sendEmptyMessage(STATUS_TIMEOUT);
                    } else {
                        ExpressLayoutConfig.saveMeetTime(f.userInfo.uid);
                        ExpressLayoutConfig.saveMeetDataNum(f.userInfo.uid, 20);
                        f.requestSent = true;
                        f.isActive = false;
                        ((MeetHomeActivity) f.getActivity()).setBannerTitle(f.title);
                        EventBus.getDefault().post("MeetTimerFragment", "meetFragmentTransaction");
                    }
                }
                break;
            default:
                break;
        }
    }
}
