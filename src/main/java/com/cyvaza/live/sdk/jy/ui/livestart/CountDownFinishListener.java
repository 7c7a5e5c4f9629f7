package com.cyvaza.live.sdk.jy.ui.livestart;

import com.cyvaza.live.sdk.base.ui.widget.LiveCountDownTextView;

/** The countdown after a start ends: the anchor enters the room started and the start page closes. */
class CountDownFinishListener implements LiveCountDownTextView.CountDownListener {

    private final JYLiveStartActivity activity;

    CountDownFinishListener(JYLiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownFinished() {
        if (activity.liveInfo != null) {
            activity.keepGroupAlive = true;
            activity.getPresenter().enterRoom(activity.liveInfo);
        }
        activity.finish();
    }
}
