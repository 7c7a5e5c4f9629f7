package com.cyvaza.chatgroup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Message 0, 1.5 s after a notice: the notice shrinks away, ready for the next one. */
class NoticeHandler extends Handler {

    private final ChatGroupActivity activity;

    NoticeHandler(ChatGroupActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && activity.isNoticeShown) {
            activity.noticeText.startAnimation(activity.scaleSmallAnim);
            activity.noticeText.setVisibility(View.GONE);
            activity.isNoticeShown = false;
        }
    }
}
